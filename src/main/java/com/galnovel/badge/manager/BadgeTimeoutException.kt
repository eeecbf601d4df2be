/*
 * Module-internal BadgeException subtype for timeouts, keeping any underlying cause.
 */
package com.galnovel.badge.manager

internal class BadgeTimeoutException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

/*
 * Module-internal BadgeException subtype for a global error, keeping any underlying cause.
 */
package com.galnovel.badge.manager

internal class BadgeGlobalErrorException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

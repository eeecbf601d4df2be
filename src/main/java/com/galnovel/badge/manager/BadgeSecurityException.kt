/*
 * Module-internal BadgeException subtype for security failures, keeping any underlying cause.
 */
package com.galnovel.badge.manager

internal class BadgeSecurityException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

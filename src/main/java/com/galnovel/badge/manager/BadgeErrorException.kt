/*
 * Module-internal BadgeException subtype for a general badge error, with optional cause.
 */
package com.galnovel.badge.manager

internal class BadgeErrorException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

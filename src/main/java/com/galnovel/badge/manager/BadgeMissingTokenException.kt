/*
 * Module-internal BadgeException subtype used when a required token is absent.
 */
package com.galnovel.badge.manager

internal class BadgeMissingTokenException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

/*
 * Module-internal BadgeException subtype for a malformed response, keeping any underlying cause.
 */
package com.galnovel.badge.manager

internal class BadgeMalformedResponseException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

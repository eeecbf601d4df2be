/*
 * Module-internal BadgeException subtype for revoked badge credentials, with optional cause.
 */
package com.galnovel.badge.manager

internal class BadgeCredentialsRevokedException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

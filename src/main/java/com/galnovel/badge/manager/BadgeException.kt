/*
 * Sealed root of badge failures, so every subtype must live in this package and module.
 */
package com.galnovel.badge.manager

sealed class BadgeException(message: String, cause: Throwable? = null) : Exception(message, cause)

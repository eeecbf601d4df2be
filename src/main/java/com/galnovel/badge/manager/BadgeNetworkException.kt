/*
 * Unlike the other subtypes shown, this one is public, so code outside the module can name it.
 */
package com.galnovel.badge.manager

class BadgeNetworkException(message: String, cause: Throwable? = null) : BadgeException(message, cause)

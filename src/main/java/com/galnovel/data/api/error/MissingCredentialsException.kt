/*
 * Unchecked exception for absent credentials, with optional message and cause.
 */
package com.galnovel.data.api.error

class MissingCredentialsException(message: String? = null, cause: Exception? = null) : RuntimeException(message, cause)

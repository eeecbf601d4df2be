package com.galnovel.authentication.idp.providers

/**
 * An exception thrown when authentication fails.
 */
open class IdpAuthenticationFailedException(message: String): IdpAuthenticationException(message)

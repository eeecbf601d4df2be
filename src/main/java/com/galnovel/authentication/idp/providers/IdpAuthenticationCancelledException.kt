package com.galnovel.authentication.idp.providers

/**
 * Thrown when the user has cancelled the auth flow.
 */
open class IdpAuthenticationCancelledException(message: String): IdpAuthenticationException(message)

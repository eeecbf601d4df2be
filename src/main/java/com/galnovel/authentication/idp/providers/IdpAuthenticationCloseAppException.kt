package com.galnovel.authentication.idp.providers

/**
 * An exception thrown when we want to close the app.
 */
open class IdpAuthenticationCloseAppException(message: String): IdpAuthenticationException(message)

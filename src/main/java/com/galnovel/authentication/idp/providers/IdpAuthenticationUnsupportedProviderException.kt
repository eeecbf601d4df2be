/*
 * Thrown when the requested identity provider cannot be used for authentication.
 */
package com.galnovel.authentication.idp.providers

open class IdpAuthenticationUnsupportedProviderException(message: String): IdpAuthenticationException(message)

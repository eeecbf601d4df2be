/*
 * Common base type for the identity-provider authentication failures thrown at runtime.
 */
package com.galnovel.authentication.idp.providers

abstract class IdpAuthenticationException(message: String): RuntimeException(message)

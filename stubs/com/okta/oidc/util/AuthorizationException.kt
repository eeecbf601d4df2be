/*
 * Stand-in for Okta's OIDC SDK (see com/okta/oidc/Okta.kt): a sign-in error.
 */
package com.okta.oidc.util

class AuthorizationException(val code: Int, message: String) : Exception(message) {
    object GeneralErrors {
        @JvmField
        val NO_BROWSER_FOUND = AuthorizationException(1, "No available browser found")
    }
}

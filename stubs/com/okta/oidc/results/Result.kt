/*
 * Stand-in for Okta's OIDC SDK (see com/okta/oidc/Okta.kt): the outcome of a sign-in.
 */
package com.okta.oidc.results

import com.okta.oidc.AuthorizationStatus
import com.okta.oidc.util.AuthorizationException

class Result(val status: AuthorizationStatus?, val error: AuthorizationException?) {
    val isSuccess: Boolean
        get() = error == null && status == AuthorizationStatus.AUTHORIZED

    val isCancel: Boolean
        get() = status == AuthorizationStatus.CANCELED
}

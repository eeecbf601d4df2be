/*
 * Stand-in for Okta's OIDC SDK (see com/okta/oidc/Okta.kt): the browser sign-in client.
 */
package com.okta.oidc.clients.web

import android.app.Activity
import android.content.SharedPreferences
import com.okta.oidc.AuthenticationPayload
import com.okta.oidc.AuthorizationStatus
import com.okta.oidc.OIDCConfig
import com.okta.oidc.SyncSessionClient
import com.okta.oidc.results.Result

class SyncWebAuthClient internal constructor(sessions: SharedPreferences, config: OIDCConfig) {
    val sessionClient = SyncSessionClient(sessions, config)

    /**
     * The activity goes unused here; Okta's SDK opens the browser from it.
     */
    fun signIn(activity: Activity, payload: AuthenticationPayload?): Result {
        val entered = System.getProperty("signin.account").orEmpty()
        if (entered.isBlank()) {
            return Result(AuthorizationStatus.CANCELED, null)
        }
        sessionClient.signIn(entered)
        return Result(AuthorizationStatus.AUTHORIZED, null)
    }
}

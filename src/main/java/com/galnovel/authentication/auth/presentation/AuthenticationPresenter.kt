/*
 * Declares the calls AuthenticationActivity makes on its presenter: start auth for an optional
 * provider, start Okta auth with an org url and client id, handle Google results, and attach or
 * detach callbacks.
 */
package com.galnovel.authentication.auth.presentation

import androidx.activity.result.ActivityResult
import app.provider.AuthActivityCallbacks
import capabilities.AuthProvider

interface AuthenticationPresenter {

    fun attachView(activityCallbacks: AuthActivityCallbacks)

    fun detachView(activityCallbacks: AuthActivityCallbacks)

    fun startOktaAuth(orgUrl: String, clientId: String, activityCallbacks: AuthActivityCallbacks)

    /**
     * authType is null when the launching intent lacks a valid provider name.
     */
    fun startAuth(authType: AuthProvider?, activityCallbacks: AuthActivityCallbacks)

    fun handleGoogleResult(
        authType: AuthProvider?,
        result: ActivityResult,
        activityCallbacks: AuthActivityCallbacks
    )
}

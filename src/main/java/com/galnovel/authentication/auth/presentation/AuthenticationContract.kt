/*
 * Builds the intents that open AuthenticationActivity and two result contracts that read a
 * SeltaVel back from it. The sign-in contract takes a provider. The refresh contract takes an
 * existing SeltaVel and reuses its provider, client id and org url.
 */
package com.galnovel.authentication.auth.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import capabilities.AuthProvider
import com.galnovel.interfaces.auth.data.SeltaVel
import app.intent.AuthIntentFactory

class AuthenticationContract(
    private val context: Context,
) : AuthIntentFactory {
    override fun createSignInIntent(): Intent {
        return AuthenticationActivity.createBaseIntent(context)
    }

    override fun getAuthResultContract(): ActivityResultContract<AuthProvider, SeltaVel?> {
        return object : ActivityResultContract<AuthProvider, SeltaVel?>() {
            override fun createIntent(context: Context, input: AuthProvider): Intent {
                return AuthenticationActivity.createAuthTypeIntent(context, input)
            }

            /**
             * resultCode is ignored: any returned intent carrying the parcelable yields it, and
             * every other case yields null.
             */
            override fun parseResult(resultCode: Int, intent: Intent?): SeltaVel? = intent.readSeltaVel()
        }
    }

    override fun getAuthRefreshContract(): ActivityResultContract<SeltaVel, SeltaVel?> {
        return object : ActivityResultContract<SeltaVel, SeltaVel?>() {
            override fun createIntent(context: Context, input: SeltaVel): Intent {
                val clientId = input.clientId
                val orgUrl = input.orgUrl
                // A SeltaVel without both Okta values cannot be refreshed, so launching throws
                // IllegalArgumentException before any activity starts.
                if (clientId == null || orgUrl == null) {
                    throw IllegalArgumentException("clientId ($clientId) and okta org url ($orgUrl) must not be null")
                }

                return AuthenticationActivity.createOktaIntent(context, input.idp, clientId, orgUrl)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): SeltaVel? = intent.readSeltaVel()
        }
    }

    /**
     * The receiver is nullable so that a cancelled launch with no intent gives null instead of
     * failing.
     */
    private fun Intent?.readSeltaVel(): SeltaVel? {
        return this?.extras?.getParcelable(AuthenticationActivity.IDP_AUTHENTICATION)
    }

}

/*
 * Stand-in for Google's One-Tap sign-in (play-services-auth's identity API). The served library
 * asks Google Play services, over a binder this host doesn't have, for an account and a Google ID
 * token. Here beginSignIn hands back Play services' account chooser as a pending intent, which
 * the device answers with the chosen account's e-mail (extra "email"; none when the user closes
 * it), and the credential's ID token is an unsigned JWT for that account and the server client id.
 */
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object Identity {
    @JvmStatic
    fun getSignInClient(activity: Activity) = SignInClient(activity)

    @JvmStatic
    fun getSignInClient(context: Context) = SignInClient(context)
}

class SignInClient internal constructor(private val context: Context) {

    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        if (!request.googleIdTokenRequestOptions.supported) {
            return Tasks.forException(ApiException(Status(16, "No sign-in option is supported")))
        }
        val chooser = Intent(ACTION_CHOOSE_ACCOUNT).setPackage("com.google.android.gms")
            .putExtra(EXTRA_CLIENT_ID, request.googleIdTokenRequestOptions.serverClientId)
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE)))
    }

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val email = data?.getStringExtra("email") ?: throw ApiException(Status.RESULT_CANCELED)
        // The token's aud is empty unless the answering intent carries serverClientId back,
        // whereas the library's ID tokens always name the server client id.
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("email", email)
            .put("aud", data.getStringExtra(EXTRA_CLIENT_ID).orEmpty()).put("exp", System.currentTimeMillis() / 1000 + 3600)
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), flags)
        return SignInCredential(email, part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + ".")
    }

    /**
     * Completes at once and clears nothing in this stub, unlike the library, which ends the
     * signed-in state that auto-select would reuse.
     */
    fun signOut(): Task<Void?> = Tasks.forResult(null)

    companion object {
        const val ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.api.identity.CHOOSE_ACCOUNT"
        const val EXTRA_CLIENT_ID = "serverClientId"
    }
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val id: String, val googleIdToken: String?)

class BeginSignInRequest private constructor(val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions) {

    class Builder {
        private var googleIdTokenRequestOptions = GoogleIdTokenRequestOptions.builder().build()

        /**
         * The password and passkey options and auto-select are ignored in this stub, unlike the
         * library, where they add saved passwords and passkeys to the offer and let a single
         * returning account sign in without a choice.
         */
        fun setPasswordRequestOptions(options: PasswordRequestOptions) = this
        fun setPasskeysRequestOptions(options: PasskeysRequestOptions) = this
        fun setAutoSelectEnabled(enabled: Boolean) = this
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { googleIdTokenRequestOptions = options }
        fun build() = BeginSignInRequest(googleIdTokenRequestOptions)
    }

    class PasswordRequestOptions private constructor() {
        class Builder {
            fun setSupported(supported: Boolean) = this
            fun build() = PasswordRequestOptions()
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    class PasskeysRequestOptions private constructor() {
        class Builder {
            fun setSupported(supported: Boolean) = this
            fun build() = PasskeysRequestOptions()
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    class GoogleIdTokenRequestOptions private constructor(val supported: Boolean, val serverClientId: String?) {
        class Builder {
            private var supported = false
            private var serverClientId: String? = null

            fun setSupported(supported: Boolean) = apply { this.supported = supported }
            /**
             * Ignored in this stub, unlike the library, which then offers only accounts that
             * signed in to this app before.
             */
            fun setFilterByAuthorizedAccounts(filter: Boolean) = this
            fun setServerClientId(serverClientId: String) = apply { this.serverClientId = serverClientId }
            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

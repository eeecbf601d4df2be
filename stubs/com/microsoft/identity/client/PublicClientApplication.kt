/*
 * Stand-in for MSAL's single-account client (com.microsoft.identity.client:msal). The served MSAL
 * signs in through Microsoft's identity service in a browser, which this host can't have. Here the
 * interactive sign-in signs in the account that the setting signin.account (a system property)
 * names, as if the user entered it; with none the user closes the sign-in. The signed-in account
 * stays in the app's preferences until sign-out, and each token is an unsigned JWT for the
 * account and the client id of the app's MSAL configuration (res/raw).
 */
package com.microsoft.identity.client

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.microsoft.identity.client.claims.ClaimsRequest
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import org.json.JSONObject

interface IAccount {
    val authority: String
    val username: String
}

interface IAuthenticationResult {
    val accessToken: String
    val account: IAccount
}

interface ICurrentAccountResult {
    val currentAccount: IAccount?
}

interface AuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult)
    fun onError(exception: MsalException)
    fun onCancel()
}

class AcquireTokenParameters private constructor(val activity: Activity?, val callback: AuthenticationCallback?) {
    class Builder {
        private var activity: Activity? = null
        private var callback: AuthenticationCallback? = null

        fun startAuthorizationFromActivity(activity: Activity) = apply { this.activity = activity }
        /**
         * withClaims, withScopes and withOtherScopesToAuthorize keep nothing in this stub, so the
         * token never depends on them, unlike MSAL, which sends claims and scopes with the sign-in
         * request.
         */
        fun withClaims(claims: ClaimsRequest) = this
        fun withScopes(scopes: List<String>) = this
        fun withOtherScopesToAuthorize(scopes: List<String>) = this
        fun withCallback(callback: AuthenticationCallback) = apply { this.callback = callback }
        fun build() = AcquireTokenParameters(activity, callback)
    }
}

class AcquireTokenSilentParameters private constructor(val account: IAccount?) {
    class Builder {
        private var account: IAccount? = null

        fun forAccount(account: IAccount) = apply { this.account = account }
        /**
         * The authority given is ignored here and each account reports the fixed common authority,
         * while MSAL uses the given authority for the silent request.
         */
        fun fromAuthority(authority: String) = this
        fun withClaims(claims: ClaimsRequest) = this
        fun withScopes(scopes: List<String>) = this
        fun build() = AcquireTokenSilentParameters(account)
    }
}

interface ISingleAccountPublicClientApplication {
    val currentAccount: ICurrentAccountResult
    fun acquireToken(parameters: AcquireTokenParameters)
    fun acquireTokenSilent(parameters: AcquireTokenSilentParameters): IAuthenticationResult
    fun signOut(): Boolean
}

object PublicClientApplication {
    private const val AUTHORITY = "https://login.microsoftonline.com/common"

    @JvmStatic
    fun createSingleAccountPublicClientApplication(context: Context, configFileResourceId: Int): ISingleAccountPublicClientApplication {
        val config = context.resources.openRawResource(configFileResourceId).bufferedReader().use { JSONObject(it.readText()) }
        if (config.optString("account_mode") != "SINGLE") {
            throw MsalClientException("invalid_parameter", "The configuration is not for a single account")
        }
        return SingleAccountClient(context.getSharedPreferences("msal_accounts", Context.MODE_PRIVATE), config.getString("client_id"))
    }

    private class Account(override val username: String) : IAccount {
        override val authority = AUTHORITY
    }

    private class SingleAccountClient(private val accounts: android.content.SharedPreferences, private val clientId: String) :
        ISingleAccountPublicClientApplication {

        override val currentAccount: ICurrentAccountResult
            get() = object : ICurrentAccountResult {
                override val currentAccount = accounts.getString("account", null)?.let { Account(it) }
            }

        override fun acquireToken(parameters: AcquireTokenParameters) {
            // The builder's activity is never used here, whereas MSAL starts its interactive
            // sign-in from it.
            val callback = parameters.callback ?: throw IllegalArgumentException("callback is null")
            val entered = System.getProperty("signin.account").orEmpty()
            if (entered.isBlank()) {
                callback.onCancel()
                return
            }
            accounts.edit().putString("account", entered).commit()
            callback.onSuccess(result(Account(entered)))
        }

        override fun acquireTokenSilent(parameters: AcquireTokenSilentParameters): IAuthenticationResult {
            val account = parameters.account ?: throw MsalClientException("no_account_found", "No account given")
            if (currentAccount.currentAccount?.username != account.username) {
                throw MsalClientException("no_account_found", "The account is not signed in")
            }
            return result(account)
        }

        override fun signOut(): Boolean {
            val signedIn = accounts.contains("account")
            accounts.edit().remove("account").commit()
            return signedIn
        }

        private fun result(account: IAccount) = object : IAuthenticationResult {
            override val accessToken = unsignedJwt(JSONObject().put("iss", "$AUTHORITY/v2.0").put("aud", clientId)
                .put("upn", account.username).put("exp", System.currentTimeMillis() / 1000 + 3600))
            override val account = account
        }
    }

    private fun unsignedJwt(claims: JSONObject): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), flags)
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + "."
    }
}

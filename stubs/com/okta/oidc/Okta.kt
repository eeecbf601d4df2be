/*
 * Stand-in for Okta's OIDC SDK (com.okta.android:okta-oidc-android, not served). The real SDK
 * reads the org's discovery document and signs in through the org's page in a browser, which this
 * host can't have. Here the browser sign-in signs in the account that the setting signin.account
 * (a system property) names, as if the user entered it; with none the user closes the browser. The
 * session's tokens stay in the app's preferences, per client id, until cleared; the access token
 * is an unsigned JWT for the account, the org and the client id.
 */
package com.okta.oidc

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.okta.oidc.clients.web.SyncWebAuthClient
import org.json.JSONObject

class OIDCConfig private constructor(val clientId: String, val discoveryUri: String) {
    class Builder {
        private var clientId: String? = null
        private var discoveryUri: String? = null

        fun clientId(clientId: String) = apply { this.clientId = clientId }
        fun redirectUri(redirectUri: String) = this
        fun endSessionRedirectUri(endSessionRedirectUri: String) = this
        fun scopes(vararg scopes: String) = this
        fun discoveryUri(discoveryUri: String) = apply { this.discoveryUri = discoveryUri }

        fun create(): OIDCConfig {
            val uri = Uri.parse(discoveryUri.orEmpty())
            check(!clientId.isNullOrBlank() && uri.scheme == "https" && !uri.host.isNullOrEmpty()) { "Invalid Okta configuration" }
            return OIDCConfig(clientId!!, discoveryUri!!)
        }
    }
}

class AuthenticationPayload private constructor() {
    class Builder {
        fun build() = AuthenticationPayload()
    }
}

enum class AuthorizationStatus { AUTHORIZED, SIGNED_OUT, CANCELED, ERROR }

class Tokens(val accessToken: String, private val expiresAt: Long) {
    val isAccessTokenExpired: Boolean
        get() = System.currentTimeMillis() / 1000 >= expiresAt
}

class Okta {
    class SyncWebAuthBuilder {
        private var context: Context? = null
        private var config: OIDCConfig? = null

        fun withContext(context: Context) = apply { this.context = context }
        fun setRequireHardwareBackedKeyStore(required: Boolean) = this
        fun withConfig(config: OIDCConfig) = apply { this.config = config }
        fun browserMatchAll(matchAll: Boolean) = this
        fun create(): SyncWebAuthClient =
            SyncWebAuthClient(context!!.getSharedPreferences("okta_sessions", Context.MODE_PRIVATE), config!!)
    }
}

/** The session of one client id: its tokens, kept in the app's preferences. */
class SyncSessionClient internal constructor(private val sessions: SharedPreferences, private val config: OIDCConfig) {
    val tokens: Tokens?
        get() = sessions.getString(config.clientId, null)?.let { JSONObject(it) }
            ?.let { Tokens(it.getString("access_token"), it.getLong("expires_at")) }

    val isAuthenticated: Boolean
        get() = tokens != null

    fun clear() {
        sessions.edit().remove(config.clientId).commit()
    }

    fun revokeToken(token: String) = clear()

    internal fun signIn(account: String) {
        val expiresAt = System.currentTimeMillis() / 1000 + 3600
        val claims = JSONObject().put("iss", config.discoveryUri).put("cid", config.clientId).put("sub", account).put("exp", expiresAt)
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), flags)
        val token = part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + "."
        sessions.edit().putString(config.clientId, JSONObject().put("access_token", token).put("expires_at", expiresAt).toString()).commit()
    }
}

/*
 * The Okta variant of IdpRequest. idp defaults to OKTA, and the nullable access token defaults to
 * null.
 */
package auth

import capabilities.AuthProvider
import carrier.IdpRequest as AuthenticationDetailsRequest
import com.google.gson.annotations.SerializedName

data class OktaSeltaVelResult(
    @SerializedName("idp") val idp: AuthProvider = AuthProvider.OKTA,
    @SerializedName("accessToken") val accessToken: String? = null
) : AuthenticationDetailsRequest

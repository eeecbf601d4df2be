/*
 * The Google variant of IdpRequest. It carries an ID token rather than an access token, and idp
 * defaults to GOOGLE.
 */
package auth

import capabilities.AuthProvider
import carrier.IdpRequest as AuthenticationDetailsRequest
import com.google.gson.annotations.SerializedName

data class GoogleSeltaVelResult(
    @SerializedName("idp") val idp: AuthProvider = AuthProvider.GOOGLE,
    @SerializedName("idToken") val idToken: String? = null
) : AuthenticationDetailsRequest

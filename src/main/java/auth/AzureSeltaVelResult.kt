/*
 * The Azure variant of IdpRequest. idp defaults to AZURE, and the access token may be null.
 */
package auth

import capabilities.AuthProvider
import carrier.IdpRequest as AuthenticationDetailsRequest
import com.google.gson.annotations.SerializedName

data class AzureSeltaVelResult(
    @SerializedName("idp") val idp: AuthProvider = AuthProvider.AZURE,
    @SerializedName("accessToken") val accessToken: String? = null
) : AuthenticationDetailsRequest

/*
 * Sends the provider, platform and ID token as an IdpRequest under keys idp, platform and idToken.
 */
package carrier

import capabilities.AuthProvider
import com.google.gson.annotations.SerializedName

data class GoogleSeltaVelResult(
        @SerializedName("idp") val idp: AuthProvider,
        @SerializedName("platform") val platform: String,
        @SerializedName("idToken") val idToken: String
) : IdpRequest

/*
 * Sends the provider, platform, orgUrl and access token as an IdpRequest, under the JSON keys that
 * @SerializedName sets.
 */
package carrier

import capabilities.AuthProvider
import com.google.gson.annotations.SerializedName

data class OktaSeltaVelResult(
        @SerializedName("idp") val idp: AuthProvider,
        @SerializedName("platform") val platform: String,
        @SerializedName("orgUrl") val orgUrl: String,
        @SerializedName("accessToken") val accessToken: String
) : IdpRequest

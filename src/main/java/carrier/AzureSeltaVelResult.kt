package carrier

import capabilities.AuthProvider
import com.google.gson.annotations.SerializedName

/**
 * Fills EnrollmentRequest.seltaVelResult; the annotations, not property names, set the JSON keys.
 */
data class AzureSeltaVelResult(
        @SerializedName("idp") val idp: AuthProvider,
        @SerializedName("platform") val platform: String,
        @SerializedName("accessToken") val accessToken: String
) : IdpRequest

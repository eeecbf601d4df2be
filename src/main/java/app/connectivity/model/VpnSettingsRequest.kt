package app.connectivity.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the backend for the WireGuard settings of a device, whose tunnel key is given by its public
 * half.
 */
data class VpnSettingsRequest(
    @SerializedName("token") val token: String,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("publicKey") val publicKey: String
)

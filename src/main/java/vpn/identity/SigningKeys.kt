package vpn.identity

import com.google.gson.annotations.SerializedName

/**
 * Keys for request signing.
 */
data class SigningKeys(

    /**
     * API key.
     */
    @SerializedName("apiKey")
    val apiKey: String,

    /**
     * Secret key.
     */
    @SerializedName("secretKey")
    val secretKey: String

)

package vpn.identity

import com.google.gson.annotations.SerializedName

/**
 * User identifiers.
 */
data class UserIdentifiers(

    /**
     * User GUID.
     */
    @SerializedName("guid")
    val guid: String,

    /**
     * User customer id.
     */
    @SerializedName("customerId")
    val customerId: String

)

/*
 * Gson model of a SIM carrier. Network codes, name and country are required, while APN settings
 * and IP address may be null.
 */
package app.report

import com.google.gson.annotations.SerializedName

data class CarrierInfo(
    @SerializedName("mcc")
    val mcc: String,
    @SerializedName("mnc")
    val mnc: String,
    @SerializedName("carrierName")
    val carrierName: String,
    @SerializedName("isoCountryCode")
    val isoCountryCode: String,
    @SerializedName("apn")
    val apn: String?,
    @SerializedName("user")
    val user: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("ipAddress")
    val ipAddress: String?
)

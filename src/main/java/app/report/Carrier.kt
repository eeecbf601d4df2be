package app.report

import cb.c_2

/**
 * Identity fields are required; APN, credentials and IP address may be null.
 */
data class Carrier(
    @c_2("mcc")
    val mcc: String,
    @c_2("mnc")
    val mnc: String,
    @c_2("carrierName")
    val carrierName: String,
    @c_2("isoCountryCode")
    val isoCountryCode: String,
    @c_2("apn")
    val apn: String?,
    @c_2("user")
    val user: String?,
    @c_2("password")
    val password: String?,
    @c_2("ipAddress")
    val ipAddress: String?
)

package subscriber

/**
 * The SIM's operator and the cellular data settings that an enrollment reports.
 */
data class SubscriberInfo(
    val mcc: String?,
    val mnc: String?,
    val carrierName: String?,
    val isoCountryCode: String?,
    val operatorInfo: String?,
    val user: String?,
    val password: String?,
    val cellularAddress: String?,
)

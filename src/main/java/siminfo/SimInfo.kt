package siminfo

/**
 * What is known of the SIM in a slot: its serial number (when readable), the operator's MCC and
 * MNC, the carrier name and the subscription.
 */
open class SimInfo(
    val serialNumber: String?,
    val mcc: String?,
    val mnc: String?,
    val carrierName: String?,
    val subscriptionId: Int
)

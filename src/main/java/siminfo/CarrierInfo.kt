package siminfo

/**
 * A SIM's carrier as the telephony manager reports it; with a subscription alone, nothing else is
 * known.
 */
class CarrierInfo(
    serialNumber: String?,
    mcc: String?,
    mnc: String?,
    carrierName: String?,
    subscriptionId: Int
) : SimInfo(serialNumber, mcc, mnc, carrierName, subscriptionId) {
    constructor(subscriptionId: Int) : this(null, null, null, null, subscriptionId)
}

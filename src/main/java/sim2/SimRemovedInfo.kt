package sim2

/**
 * Holds information about the previously present SIM
 * that is obtained when the SIM is removed.
 */
data class SimRemovedInfo(
    val removalTimeUtcMs: Long,
    val previousSimSerialNumber: String?,
    val previousMcc: String?,
    val previousMnc: String?,
    val previousCarrierName: String?
) {
    /**
     * Nullable fields print as 'null' inside quotes, so an absent value and the text "null" look
     * alike.
     */
    override fun toString() =
        "SimRemovedInfo{" +
                "removalTimeUtcMs=$removalTimeUtcMs" +
                ", previousSimSerialNumber='$previousSimSerialNumber'" +
                ", previousMcc='$previousMcc'" +
                ", previousMnc='$previousMnc'" +
                ", previousCarrierName='$previousCarrierName'" +
                '}'
}

/*
 * Carries the five values Gson writes for a removed SIM, each under the JSON name in its
 * annotation, and gives the class value semantics: equals, hashCode and toString all go over the
 * same five fields, so two instances built from identical values can stand in for each other as
 * set members or map keys.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Holds information about SIM card that was removed from the device.
 */
class SimRemovedInfo(
    @SerializedName("removalTimeUtcMs")
    private val removalTimeUtcMs: Long,
    @SerializedName("previousSimSerialNumber")
    private val previousSimSerialNumber: String,
    @SerializedName("previousMcc")
    private val previousMcc: String,
    @SerializedName("previousMnc")
    private val previousMnc: String,
    @SerializedName("previousCarrierName")
    private val previousCarrierName: String
) {
    /**
     * Standard [equals] method implementation.
     */
    override fun equals(other: Any?): Boolean {
        // Reference identity returns true at once; otherwise the other object must be a
        // SimRemovedInfo and every field must match, with the strings compared by content because
        // Kotlin == calls equals.
        return this === other || (other is SimRemovedInfo
                && removalTimeUtcMs == other.removalTimeUtcMs
                && previousSimSerialNumber == other.previousSimSerialNumber
                && previousMcc == other.previousMcc
                && previousMnc == other.previousMnc
                && previousCarrierName == other.previousCarrierName)
    }

    /**
     * Standard [hashCode] method implementation.
     */
    override fun hashCode(): Int {
        // Folds in exactly the fields that equals checks, multiplying the running value by 31
        // before adding each next hash and letting Int overflow wrap, so objects that are equal
        // always hash alike.
        var result = removalTimeUtcMs.hashCode()
        result = 31 * result + previousSimSerialNumber.hashCode()
        result = 31 * result + previousMcc.hashCode()
        result = 31 * result + previousMnc.hashCode()
        result = 31 * result + previousCarrierName.hashCode()
        return result
    }

    /**
     * Standard [toString] method implementation.
     */
    override fun toString(): String {
        return "SimRemovedInfo{" +
                "removalTimeUtcMs=" + removalTimeUtcMs +
                ", previousSimSerialNumber='" + previousSimSerialNumber + '\''.toString() +
                ", previousMcc='" + previousMcc + '\''.toString() +
                ", previousMnc='" + previousMnc + '\''.toString() +
                ", previousCarrierName='" + previousCarrierName + '\''.toString() +
                '}'.toString()
    }
}

/*
 * Snapshot of usage counters taken at one moment: what triggered it, which cellular interfaces
 * were active, wall-clock and boot timestamps, a boot id, and cellular and total upload and
 * download counters. UsageRecordBucket holds one as its start and optionally one as its end, and
 * Status2 carries records in a map keyed by string; value semantics come from equals and hashCode
 * over all nine fields.
 */
package app.report

import app.lanroro.api.CapabilityTrigger
import com.google.gson.annotations.SerializedName

/**
 * One record of usage counts.
 */
class UsageRecord(
    @SerializedName("trigger")
    val trigger: CapabilityTrigger,
    @SerializedName("activeCellularInterfaces")
    val activeCellularInterfaces: Set<String>,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("bootTimestamp")
    val bootTimestamp: Long,
    @SerializedName("bootId")
    val bootId: Int,
    @SerializedName("cellularUp")
    val cellularUp: Long,
    @SerializedName("cellularDown")
    val cellularDown: Long,
    @SerializedName("totalUp")
    val totalUp: Long,
    @SerializedName("totalDown")
    val totalDown: Long
) {
    /**
     * All nine fields must match; activeCellularInterfaces is a Set, so the same interface names
     * in any order compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageRecord) return false

        if (trigger != other.trigger) return false
        if (activeCellularInterfaces != other.activeCellularInterfaces) return false
        if (timestamp != other.timestamp) return false
        if (bootTimestamp != other.bootTimestamp) return false
        if (bootId != other.bootId) return false
        if (cellularUp != other.cellularUp) return false
        if (cellularDown != other.cellularDown) return false
        if (totalUp != other.totalUp) return false
        if (totalDown != other.totalDown) return false

        return true
    }

    /**
     * Set hashing sums element hashes, so interface order never changes the result, and each Long
     * hashes as its high 32 bits XOR its low 32 bits; for example, a timestamp of 5 contributes 5,
     * while 4294967296 (2^32) contributes 1.
     */
    override fun hashCode(): Int {
        var result = trigger.hashCode()
        result = 31 * result + activeCellularInterfaces.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + bootTimestamp.hashCode()
        result = 31 * result + bootId.hashCode()
        result = 31 * result + cellularUp.hashCode()
        result = 31 * result + cellularDown.hashCode()
        result = 31 * result + totalUp.hashCode()
        result = 31 * result + totalDown.hashCode()
        return result
    }

    override fun toString(): String {
        return "UsageRecord(trigger=$trigger, activeCellularInterfaces=$activeCellularInterfaces, timestamp=$timestamp, bootTimestamp=$bootTimestamp, bootId=$bootId, cellularUp=$cellularUp, cellularDown=$cellularDown, totalUp=$totalUp, totalDown=$totalDown)"
    }

}

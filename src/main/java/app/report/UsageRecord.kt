package app.report

import app.lanroro.api.CapabilityTrigger
import cb.c_2

/**
 * One record of usage counts.
 */
class UsageRecord(
    @c_2("trigger")
    val trigger: CapabilityTrigger,
    @c_2("activeCellularInterfaces")
    val activeCellularInterfaces: Set<String>,
    @c_2("timestamp")
    val timestamp: Long,
    @c_2("bootTimestamp")
    val bootTimestamp: Long,
    @c_2("bootId")
    val bootId: Int,
    @c_2("cellularUp")
    val cellularUp: Long,
    @c_2("cellularDown")
    val cellularDown: Long,
    @c_2("totalUp")
    val totalUp: Long,
    @c_2("totalDown")
    val totalDown: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageRecord) return false

        // The trigger and the interface set count too. Two records with identical byte counters
        // but different triggers are unequal.
        if (trigger != other.trigger) return false
        // Set equality ignores order, so the same interface names in any order still match.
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

    override fun hashCode(): Int {
        // Long fields hash by folding their high and low 32 bits. Multiplying by 31 may overflow
        // Int; the wrap is harmless for a hash.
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

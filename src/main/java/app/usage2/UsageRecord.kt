/*
 * Gson-mapped snapshot of traffic counters together with boot identity, trigger and timestamp,
 * where any field may be missing from the parsed input.
 */
package app.usage2

import app.lanroro.api.CapabilityTrigger
import com.google.gson.annotations.SerializedName

data class UsageRecord(
    @SerializedName("trigger") val trigger: CapabilityTrigger?,
    @SerializedName("activeCellularInterfaces") val activeCellularInterfaces: Set<String>?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("bootTimestamp") val bootTimestamp: Long?,
    @SerializedName("bootId") val bootId: Int?,
    @SerializedName("cellularUp") val cellularUp: Long?,
    @SerializedName("cellularDown") val cellularDown: Long?,
    @SerializedName("totalUp") val totalUp: Long?,
    @SerializedName("totalDown") val totalDown: Long?
) {
    /**
     * A record is complete only when all nine fields are non-null. UsageRecordMapper.recordToModel
     * force-unwraps each one, so an incomplete record throws there.
     */
    fun isComplete() = listOf(trigger, activeCellularInterfaces, timestamp, bootTimestamp,
        bootId, cellularUp, cellularDown, totalUp, totalDown).all { it != null }
}

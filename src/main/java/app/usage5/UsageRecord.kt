/*
 * Holds one usage snapshot: the capability trigger, the active cellular interfaces, a timestamp,
 * the boot timestamp and boot id, and cellular and total up and down counters. Its toString is a
 * raw multi-line string that keeps its source indentation.
 */
package app.usage5

import app.lanroro.api.CapabilityTrigger

data class UsageRecord(
        val trigger: CapabilityTrigger,
        val activeCellularInterfaces: Set<String>,
        val timestamp: Long,
        val bootTimestamp: Long,
        val bootId: Int,
        val cellularUp: Long,
        val cellularDown: Long,
        val totalUp: Long,
        val totalDown: Long) {

    override fun toString(): String {
        return """
        UsageRecord{
            cellularInterfaces=$activeCellularInterfaces
            trigger=$trigger
            timestamp=$timestamp
            bootTimestamp=$bootTimestamp
            bootId=$bootId
            cellularUp=$cellularUp
            cellularDown=$cellularDown
            totalUp=$totalUp
            totalDown=$totalDown
        }   
        """
    }
}

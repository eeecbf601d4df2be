/*
 * Holds one tracked span of traffic counters, split into cellular and total, each with up and down
 * values taken at a start point and, once known, at an end point. A later snapshot is paired with
 * a stored record through matchesRecord, which needs the same boot id, the same interface set,
 * boot timestamps within 30000 of each other and counters that pass isWithinWindow. updateEndFrom
 * then closes the span with the snapshot's start values and refreshes both sums.
 */
package app.usage8

import app.lanroro.api.CapabilityTrigger
import kotlin.math.abs

data class UsageRecord(
        var id: Long? = null,
        val cellularInterfaces: Set<String>,
        val bootId: Int,
        val bootTimestamp: Long,
        var cellularSum: Long = 0,
        var totalSum: Long = 0,
        val startTrigger: CapabilityTrigger,
        val startTimestamp: Long,
        val startCellularUp: Long,
        val startCellularDown: Long,
        val startTotalUp: Long,
        val startTotalDown: Long,
        var endTrigger: CapabilityTrigger? = null,
        var endTimestamp: Long? = null,
        var endCellularUp: Long? = null,
        var endCellularDown: Long? = null,
        var endTotalUp: Long? = null,
        var endTotalDown: Long? = null
) {
    /**
     * The other record's start values become this record's end values, so computeTotals runs only
     * after all six are set.
     */
    fun updateEndFrom(usageRecord: UsageRecord) {
        endTrigger = usageRecord.startTrigger
        endTimestamp = usageRecord.startTimestamp
        endCellularUp = usageRecord.startCellularUp
        endCellularDown = usageRecord.startCellularDown
        endTotalUp = usageRecord.startTotalUp
        endTotalDown = usageRecord.startTotalDown
        computeTotals()
    }

    fun isWithinWindow(newRecord: UsageRecord): Boolean {
        val lastTotalDown = startTotalDown
        val lastMobileDown = startCellularDown

        val lastStartTotalUp = startTotalUp
        val lastStartMobileUp = startCellularUp

        // For example, stored total down 1000 and cellular down 500, new total down 1200 and
        // cellular down 400: total did not drop while cellular did, so this is true and the window
        // check fails.
        val totalDownWasThrownAway = newRecord.startTotalDown >= lastTotalDown && newRecord.startCellularDown < lastMobileDown
        val totalUpWasThrownAway = newRecord.startTotalUp >= lastStartTotalUp && newRecord.startCellularUp < lastStartMobileUp

        val withinWindow = !totalDownWasThrownAway && !totalUpWasThrownAway

        return withinWindow
    }

    fun matchesRecord(newRecord: UsageRecord): Boolean {
        val sameRecord = bootId == newRecord.bootId &&
                cellularInterfaces == newRecord.cellularInterfaces &&
                abs(newRecord.bootTimestamp - bootTimestamp) <= 30000 &&
                isWithinWindow(newRecord)

        return sameRecord
    }

    fun computeTotals() {
        // An end value that is still null counts as zero, so an open record sums to 0 instead of
        // failing.
        val mobileUpDiff = endCellularUp?.let { it - startCellularUp } ?: 0L
        val mobileDownDiff = endCellularDown?.let { it - startCellularDown } ?: 0L
        val totalUpDiff = endTotalUp?.let { it - startTotalUp } ?: 0L
        val totalDownDiff = endTotalDown?.let { it - startTotalDown } ?: 0L

        cellularSum = mobileUpDiff + mobileDownDiff
        totalSum = totalUpDiff + totalDownDiff
    }
}

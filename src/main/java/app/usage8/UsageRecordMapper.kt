/*
 * Converts a stored UsageRecord into the app.usage5 shapes. toUsageDetails yields only the start
 * snapshot. toUsageReport yields a bucket holding that same start snapshot, an end snapshot when
 * the record has one, and the record's precomputed cellular and total sums. Both snapshots copy
 * the record's boot fields and interface list.
 */
package app.usage8

import app.logging.Logger
import omd.log.LogCategory as UsageLogCategory
import app.usage5.UsageRecordBucket

class UsageRecordMapper {

    /**
     * Reads only the start* fields; any end values on the record are ignored.
     */
    fun toUsageDetails(usageRecord: UsageRecord) = app.usage5.UsageRecord(
        trigger = usageRecord.startTrigger,
        activeCellularInterfaces = usageRecord.cellularInterfaces,
        timestamp = usageRecord.startTimestamp,
        bootTimestamp = usageRecord.bootTimestamp,
        bootId = usageRecord.bootId,
        cellularUp = usageRecord.startCellularUp,
        cellularDown = usageRecord.startCellularDown,
        totalUp = usageRecord.startTotalUp,
        totalDown = usageRecord.startTotalDown
    )

    fun toUsageReport(usageRecord: UsageRecord):UsageRecordBucket {
        // Logs the whole record through its string form at verbose level.
        Logger.verbose(UsageLogCategory.USAGE, "mapping usage record: $usageRecord")
        return UsageRecordBucket (
            bucketId = usageRecord.id,
            activeCellularInterfaces = usageRecord.cellularInterfaces,
            start = app.usage5.UsageRecord(
                trigger = usageRecord.startTrigger,
                activeCellularInterfaces = usageRecord.cellularInterfaces,
                timestamp = usageRecord.startTimestamp,
                bootTimestamp = usageRecord.bootTimestamp,
                bootId = usageRecord.bootId,
                cellularUp = usageRecord.startCellularUp,
                cellularDown = usageRecord.startCellularDown,
                totalUp = usageRecord.startTotalUp,
                totalDown = usageRecord.startTotalDown
            ),
            end = usageRecord.endTimestamp?.let {
                // Built only when endTimestamp is non-null. Every other end field must then also
                // be set, because each !! throws NullPointerException on null instead of leaving
                // end empty.
                app.usage5.UsageRecord(
                    trigger = usageRecord.endTrigger!!,
                    activeCellularInterfaces = usageRecord.cellularInterfaces,
                    timestamp = usageRecord.endTimestamp!!,
                    bootTimestamp = usageRecord.bootTimestamp,
                    bootId = usageRecord.bootId,
                    cellularUp = usageRecord.endCellularUp!!,
                    cellularDown = usageRecord.endCellularDown!!,
                    totalUp = usageRecord.endTotalUp!!,
                    totalDown = usageRecord.endTotalDown!!
                )
            },
            cellularSum = usageRecord.cellularSum,
            totalSum = usageRecord.totalSum)
    }
}

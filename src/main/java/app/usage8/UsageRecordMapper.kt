package app.usage8

import app.logging.Logger
import app.usage.UsageLogCategory
import app.usage5.UsageRecordBucket

internal class UsageRecordMapper {

    /**
     * Builds the same record that toUsageReport uses as its open journal.
     */
    fun toUsageDetails(usageRecord: UsageRecord) = app.usage.report.UsageRecord(
        startTrigger = usageRecord.startTrigger,
        cellularInterfaces = usageRecord.cellularInterfaces,
        startTimestamp = usageRecord.startTimestamp,
        bootTimestamp = usageRecord.bootTimestamp,
        bootId = usageRecord.bootId,
        startCellularUp = usageRecord.startCellularUp,
        startCellularDown = usageRecord.startCellularDown,
        startTotalUp = usageRecord.startTotalUp,
        startTotalDown = usageRecord.startTotalDown
    )

    /**
     * Wraps one record as a bucket keyed by its id, with an open journal, an optional close
     * journal and the record's sums.
     */
    fun toUsageReport(usageRecord: UsageRecord):UsageRecordBucket {
        Logger.verbose(UsageLogCategory.USAGE, "mapping usage record: $usageRecord")
        return UsageRecordBucket (
            bucketId = usageRecord.id,
            cellularInterfaces = usageRecord.cellularInterfaces,
            openJournal = app.usage.report.UsageRecord(
                startTrigger = usageRecord.startTrigger,
                cellularInterfaces = usageRecord.cellularInterfaces,
                startTimestamp = usageRecord.startTimestamp,
                bootTimestamp = usageRecord.bootTimestamp,
                bootId = usageRecord.bootId,
                startCellularUp = usageRecord.startCellularUp,
                startCellularDown = usageRecord.startCellularDown,
                startTotalUp = usageRecord.startTotalUp,
                startTotalDown = usageRecord.startTotalDown
            ),
            closeJournal =  usageRecord.endTimestamp?.let {
                // The close journal exists only when endTimestamp is set. The other end fields
                // must then all be non-null, or the !! assertions throw NullPointerException. End
                // values go into the start* fields, and both journals share one bootTimestamp and
                // bootId.
                app.usage.report.UsageRecord(
                    startTrigger = usageRecord.endTrigger!!,
                    cellularInterfaces = usageRecord.cellularInterfaces,
                    startTimestamp = usageRecord.endTimestamp!!,
                    bootTimestamp = usageRecord.bootTimestamp,
                    bootId = usageRecord.bootId,
                    startCellularUp = usageRecord.endCellularUp!!,
                    startCellularDown = usageRecord.endCellularDown!!,
                    startTotalUp = usageRecord.endTotalUp!!,
                    startTotalDown = usageRecord.endTotalDown!!
                )
            },
            cellularSum = usageRecord.cellularSum,
            totalSum = usageRecord.totalSum)
    }
}

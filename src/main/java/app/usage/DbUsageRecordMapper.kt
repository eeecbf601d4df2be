/*
 * Converts between the UsageRecord domain model and the usage_validation Room row, in both
 * directions. The interface set is stored as one joined string through joinSet and parseSet. The
 * trigger is written with toString and read back with parseTrigger, so a round trip depends on
 * parseTrigger accepting that text. The domain's start-prefixed fields map to the unprefixed
 * columns.
 */
package app.usage

import app.database2.joinSet
import app.database2.parseSet
import app.database2.parseTrigger
import app.usage8.UsageRecord

class DbUsageRecordMapper {

    fun toUsageRecord(dbUsageRecord: DbUsageValidationRecord): UsageRecord =
            UsageRecord(cellularInterfaces = dbUsageRecord.cellularInterfaces.parseSet(),
                    bootId = dbUsageRecord.bootId,
                    bootTimestamp = dbUsageRecord.bootTimestamp,
                    startTrigger = dbUsageRecord.trigger.parseTrigger(),
                    startTimestamp = dbUsageRecord.timestamp,
                    startCellularUp = dbUsageRecord.cellularUp,
                    startCellularDown = dbUsageRecord.cellularDown,
                    startTotalUp = dbUsageRecord.totalUp,
                    startTotalDown = dbUsageRecord.totalDown
            )

    /**
     * The arguments are positional and must follow the entity constructor order: interfaces,
     * bootId, bootTimestamp, trigger, timestamp, cellularUp, cellularDown, totalUp, totalDown.
     */
    fun toDbRecord(usageRecord: UsageRecord): DbUsageValidationRecord =
            DbUsageValidationRecord(usageRecord.cellularInterfaces.joinSet(),
                    usageRecord.bootId,
                    usageRecord.bootTimestamp,
                    usageRecord.startTrigger.toString(),
                    usageRecord.startTimestamp,
                    usageRecord.startCellularUp,
                    usageRecord.startCellularDown,
                    usageRecord.startTotalUp,
                    usageRecord.startTotalDown)

}

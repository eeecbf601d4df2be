package app.usage

import app.database2.UsageConverters
import app.usage8.UsageRecord

class DbUsageRecordMapper {

    fun toUsageRecord(dbUsageRecord: DbUsageValidationRecord): UsageRecord =
            UsageRecord(cellularInterfaces = UsageConverters.toCellularInterfaces(dbUsageRecord.cellularInterfaces),
                    bootId = dbUsageRecord.bootId,
                    bootTimestamp = dbUsageRecord.bootTimestamp,
                    startTrigger = UsageConverters.toTrigger(dbUsageRecord.trigger),
                    startTimestamp = dbUsageRecord.timestamp,
                    startCellularUp = dbUsageRecord.cellularUp,
                    startCellularDown = dbUsageRecord.cellularDown,
                    startTotalUp = dbUsageRecord.totalUp,
                    startTotalDown = dbUsageRecord.totalDown
            )

    /**
     * Arguments are positional and must follow the entity constructor's order. Trigger is written
     * with toString(), so reading it back relies on UsageConverters.toTrigger accepting that form.
     */
    fun toDbRecord(usageRecord: UsageRecord): DbUsageValidationRecord =
            DbUsageValidationRecord(UsageConverters.fromCellularInterfaces(usageRecord.cellularInterfaces),
                    usageRecord.bootId,
                    usageRecord.bootTimestamp,
                    usageRecord.startTrigger.toString(),
                    usageRecord.startTimestamp,
                    usageRecord.startCellularUp,
                    usageRecord.startCellularDown,
                    usageRecord.startTotalUp,
                    usageRecord.startTotalDown)

}

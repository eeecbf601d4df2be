/*
 * Converts between the domain UsageRecord and the stored DbUsageRecord field by field, with the
 * same fields in both directions. Only three fields change form: the interface set goes through
 * joinSet on the way in and parseSet on the way out, and the start and end triggers are stored by
 * enum name and parsed back.
 */
package app.usage9

import app.database2.joinSet
import app.database2.parseSet
import app.database2.parseTrigger
import app.usage8.UsageRecord
import com.galnovel.dcm.usagemonitoring.data.db.DbUsageRecord

/**
 * Maps usage records to the rows of the usage_record table and back: the interface set is stored
 * joined, the triggers by name.
 */
class UsageRecordMapper {

    /**
     * A null end trigger stays null through the ?., while the start trigger is read as non-null
     * and always parsed.
     */
    fun toUsageRecord(record: DbUsageRecord) = UsageRecord(
        id = record.id,
        cellularInterfaces = record.cellularInterfaces.parseSet(),
        bootId = record.bootId,
        bootTimestamp = record.bootTimestamp,
        cellularSum = record.cellularSum,
        totalSum = record.totalSum,
        startTrigger = record.startTrigger.parseTrigger(),
        startTimestamp = record.startTimestamp,
        startCellularUp = record.startCellularUp,
        startCellularDown = record.startCellularDown,
        startTotalUp = record.startTotalUp,
        startTotalDown = record.startTotalDown,
        endTrigger = record.endTrigger?.parseTrigger(),
        endTimestamp = record.endTimestamp,
        endCellularUp = record.endCellularUp,
        endCellularDown = record.endCellularDown,
        endTotalUp = record.endTotalUp,
        endTotalDown = record.endTotalDown
    )

    /**
     * Triggers are stored as their enum constant names, so renaming a constant changes what new
     * rows hold while rows already stored keep the old name.
     */
    fun toDbUsageRecord(record: UsageRecord) = DbUsageRecord(
        id = record.id,
        cellularInterfaces = record.cellularInterfaces.joinSet(),
        bootId = record.bootId,
        bootTimestamp = record.bootTimestamp,
        cellularSum = record.cellularSum,
        totalSum = record.totalSum,
        startTrigger = record.startTrigger.name,
        startTimestamp = record.startTimestamp,
        startCellularUp = record.startCellularUp,
        startCellularDown = record.startCellularDown,
        startTotalUp = record.startTotalUp,
        startTotalDown = record.startTotalDown,
        endTrigger = record.endTrigger?.name,
        endTimestamp = record.endTimestamp,
        endCellularUp = record.endCellularUp,
        endCellularDown = record.endCellularDown,
        endTotalUp = record.endTotalUp,
        endTotalDown = record.endTotalDown
    )
}

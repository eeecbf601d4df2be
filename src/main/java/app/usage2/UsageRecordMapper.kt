/*
 * Converts Gson-parsed records into the app.usage8 UsageRecord entity. bucketToModel expects a
 * bucket whose isValid() holds: start fields come from its start record and end fields from its
 * optional end. recordToModel turns one complete record into an entity with only interfaces, boot
 * and start fields set.
 */
package app.usage2

import app.usage8.UsageRecord as UsageRecordEntity

class UsageRecordMapper {
    /**
     * Bucket interfaces take precedence over the start record's, and missing sums become 0. A
     * missing end leaves every end field null; a bucket failing isValid throws
     * NullPointerException.
     */
    fun bucketToModel(bucket: UsageRecordBucket): UsageRecordEntity =
        UsageRecordEntity(
            cellularInterfaces = bucket.activeCellularInterfaces ?: bucket.start!!.activeCellularInterfaces!!,
            bootId = bucket.start!!.bootId!!,
            bootTimestamp = bucket.start.bootTimestamp!!,
            cellularSum = bucket.cellularSum ?: 0,
            totalSum = bucket.totalSum ?: 0,
            startTrigger = bucket.start.trigger!!,
            startTimestamp = bucket.start.timestamp!!,
            startCellularUp = bucket.start.cellularUp!!,
            startCellularDown = bucket.start.cellularDown!!,
            startTotalUp = bucket.start.totalUp!!,
            startTotalDown = bucket.start.totalDown!!,
            endTrigger = bucket.end?.trigger,
            endTimestamp = bucket.end?.timestamp,
            endCellularUp = bucket.end?.cellularUp,
            endCellularDown = bucket.end?.cellularDown,
            endTotalUp = bucket.end?.totalUp,
            endTotalDown = bucket.end?.totalDown
        )

    /**
     * With a null timestamp, for example, this throws before any entity exists, so check
     * isComplete() first.
     */
    fun recordToModel(usageRecord: UsageRecord): UsageRecordEntity =
        UsageRecordEntity(
            startTrigger = usageRecord.trigger!!,
            cellularInterfaces = usageRecord.activeCellularInterfaces!!,
            startTimestamp = usageRecord.timestamp!!,
            bootTimestamp = usageRecord.bootTimestamp!!,
            bootId = usageRecord.bootId!!,
            startCellularUp = usageRecord.cellularUp!!,
            startCellularDown = usageRecord.cellularDown!!,
            startTotalUp = usageRecord.totalUp!!,
            startTotalDown = usageRecord.totalDown!!
        )
}

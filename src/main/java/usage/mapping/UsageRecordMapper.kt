/*
 * Converts usage records and buckets between the usage5 domain types and the report DTOs in both
 * directions, copying field by field. Bucket conversions reuse the record conversions for start
 * and the optional end, so a null end stays null. No field is defaulted or computed.
 */
package usage.mapping

import app.usage5.UsageRecord
import app.usage5.UsageRecordBucket
import app.report.UsageRecordBucket as UsageRecordBucketDto
import app.report.UsageRecord as UsageRecordDto

class UsageRecordMapper {
	fun toUsageRecordDto(usageRecord: UsageRecord): UsageRecordDto {
		return UsageRecordDto(
			usageRecord.trigger,
			usageRecord.activeCellularInterfaces,
			usageRecord.timestamp,
			usageRecord.bootTimestamp,
			usageRecord.bootId,
			usageRecord.cellularUp,
			usageRecord.cellularDown,
			usageRecord.totalUp,
			usageRecord.totalDown
		)
	}

	/**
	 * The DTO's identifier is filled from bucketId here and read back from its id in
	 * toUsageBucket.
	 */
	fun toUsageBucketDto(bucket: UsageRecordBucket) = UsageRecordBucketDto(
		bucket.bucketId,
		bucket.activeCellularInterfaces,
		toUsageRecordDto(bucket.start),
		bucket.end?.let { toUsageRecordDto(it) },
		bucket.cellularSum,
		bucket.totalSum
	)

	fun toUsageRecord(usageRecord: UsageRecordDto): UsageRecord {
		return UsageRecord(
			usageRecord.trigger,
			usageRecord.activeCellularInterfaces,
			usageRecord.timestamp,
			usageRecord.bootTimestamp,
			usageRecord.bootId,
			usageRecord.cellularUp,
			usageRecord.cellularDown,
			usageRecord.totalUp,
			usageRecord.totalDown
		)
	}

	fun toUsageBucket(bucket: UsageRecordBucketDto) = UsageRecordBucket(
		bucket.id,
		bucket.activeCellularInterfaces,
		toUsageRecord(bucket.start),
		bucket.end?.let { toUsageRecord(it) },
		bucket.cellularSum,
		bucket.totalSum
	)
}

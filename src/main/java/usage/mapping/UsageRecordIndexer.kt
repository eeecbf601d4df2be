package usage.mapping

import app.usage5.UsageRecord
import app.report.UsageRecord as UsageRecordDto

class UsageRecordIndexer(
	private val usageRecordMapper: UsageRecordMapper
) {
	fun indexByKey(usageRecords: List<UsageRecord>): Map<String, UsageRecordDto> {
		val usageRecordDtos = usageRecords.map { usageRecordMapper.toUsageRecordDto(it) }
		val indexedUsageRecords = mutableMapOf<String, UsageRecordDto>()

		usageRecordDtos.forEach {
			// Keyed by the first active cellular interface, or "" when there is none, as the stored
			// form keys them; a later record with the same key overwrites an earlier one.
			indexedUsageRecords[it.activeCellularInterfaces.firstOrNull().orEmpty()] = it
		}
		return indexedUsageRecords
	}
}

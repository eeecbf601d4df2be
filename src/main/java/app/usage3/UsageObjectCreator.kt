/*
 * Turns data from a CapabilityProvider into usage objects. Pending capabilities are mapped one by
 * one to usage bucket DTOs, and subscriptions are indexed by key. When the provider returns null,
 * each method returns null.
 */
package app.usage3

import app.lanroro.api.CapabilityProvider
import usage.mapping.UsageRecordIndexer
import usage.mapping.UsageRecordMapper
import javax.inject.Provider

class UsageObjectCreator (
    private val dataUsageReporterProvider: Provider<CapabilityProvider>,
    private val usageRecordMapper: UsageRecordMapper,
    private val usageValidationMapper: UsageRecordIndexer
){
    /**
     * Calls Provider.get() each time this method runs.
     */
    suspend fun createHistoricalUsageObject() =
        dataUsageReporterProvider.get().getPendingCapabilities()
            ?.map { usageRecordMapper.toUsageBucketDto(it) }

    suspend fun createUsageValidationObject() =
        dataUsageReporterProvider.get().getSubscriptions()
            ?.let { usageValidationMapper.indexByKey(it) }
}

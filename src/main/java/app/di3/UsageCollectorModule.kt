/*
 * Picks the data usage collector: HistoricalDataUsageCollector when the data-management capability
 * is enabled, NoOpUsageTracker otherwise.
 */
package app.di3

import app.lanroro.api.ServiceCapabilityController
import app.usage7.HistoricalDataUsageCollector
import app.usage7.NoOpUsageTracker
import capabilities.CapabilitiesRepository
import dagger.Lazy

interface UsageCollectorModule {
    companion object UsageCollectorProvider {
        fun provideDataUsageCollector(
                serviceCapabilitiesRepository: CapabilitiesRepository,
                historicalDataUsageCollector: Lazy<HistoricalDataUsageCollector>,
                dummyDataUsageCollector: Lazy<NoOpUsageTracker>
        ): ServiceCapabilityController {
            // Only the chosen Lazy is resolved, so the other collector is never requested. The
            // capability is read once, at the time of the call.
            return if (serviceCapabilitiesRepository.getCapabilities()
                            .dataManagement.isEnabled) {
                historicalDataUsageCollector.get()
            } else {
                dummyDataUsageCollector.get()
            }
        }
    }
}

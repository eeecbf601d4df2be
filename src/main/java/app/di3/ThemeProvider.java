/*
 * Despite the class and method names, this builds a ServiceCapabilityController, not a theme or
 * auth repository. It uses the CapabilitiesRepository and zv.a_2 values for
 * HistoricalDataUsageCollector and NoOpUsageTracker, goes through UsageCollectorModule.provider
 * and returns jw.b_2.d's result.
 */
package app.di3;

import app.lanroro.api.ServiceCapabilityController;
import app.usage7.HistoricalDataUsageCollector;
import app.usage7.NoOpUsageTracker;
import capabilities.CapabilitiesRepository;

public final class ThemeProvider implements fy.a_2 {
    public static ServiceCapabilityController provideAuthRepository(
            CapabilitiesRepository repository,
            zv.a_2<HistoricalDataUsageCollector> usageCollector,
            zv.a_2<NoOpUsageTracker> noOpTracker
    ) {
        return jw.b_2.d(UsageCollectorModule.provider.provideServiceCapabilityController(repository, usageCollector, noOpTracker));
    }
}

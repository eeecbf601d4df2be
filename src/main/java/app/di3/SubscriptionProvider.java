/*
 * Builds the CapabilityProvider from the CapabilitiesRepository and zv.a_2 values for
 * HistoricalDataUsageCollector and NullDataSource through ConnectivityModule.provider, returning
 * jw.b_2.d's result. ThemeProvider takes a similar set of inputs but goes through
 * UsageCollectorModule.provider instead.
 */
package app.di3;

import app.lanroro.api.CapabilityProvider;
import app.usage7.HistoricalDataUsageCollector;
import capabilities.CapabilitiesRepository;
import stub.NullDataSource;

public final class SubscriptionProvider implements fy.a_2 {
    public static CapabilityProvider provideSubscriptionRepository(
            CapabilitiesRepository repository,
            zv.a_2<HistoricalDataUsageCollector> historicalDataUsageCollector,
            zv.a_2<NullDataSource> nullDataSource
    ) {
        return jw.b_2.d(ConnectivityModule.provider.provideCapabilityProvider(repository, historicalDataUsageCollector, nullDataSource));
    }
}

/*
 * Assigns DataUsageService's package-private fields, one setter each: setDataUsageStore sets
 * coroutineDispatcher and setUsageRunner sets presenter.
 */
package com.galnovel.dcm.service.usage;

public final class DataUsageServiceBinder {

    public static void setDataUsageStore(DataUsageService dataUsageService,
                                         kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
        dataUsageService.coroutineDispatcher = coroutineDispatcher;
    }

    public static void setUsageRunner(DataUsageService dataUsageService, UsagePresenter usageRunner) {
        dataUsageService.presenter = usageRunner;
    }
}

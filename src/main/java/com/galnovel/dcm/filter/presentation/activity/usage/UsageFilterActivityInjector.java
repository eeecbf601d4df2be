package com.galnovel.dcm.filter.presentation.activity.usage;

/**
 * Obtained in BaseUsageFilterActivity.inject and used at most once per activity.
 */
public interface UsageFilterActivityInjector {

    /**
     * Injects dependencies into the given activity.
     *
     * @param activity Instance which fields should be injected into.
     */
    void inject(UsageFilterActivity activity);
}

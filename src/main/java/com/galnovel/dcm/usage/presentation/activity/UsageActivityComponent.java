package com.galnovel.dcm.usage.presentation.activity;

/**
 * Injects dependencies into {@link UsageActivity}
 */
public interface UsageActivityComponent {
    /**
     * Fills the activity's injected fields; BaseUsageActivity calls it once per instance.
     */
    void injectActivity(UsageActivity activity);
}

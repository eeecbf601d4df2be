package com.galnovel.dcm.filter.presentation.activity.datapolicy;

/**
 * Obtained in BaseDataPolicyFilterActivity.inject and used at most once per activity.
 */
public interface DataPolicyFilterActivityInjector {

    /**
     * Injects dependencies into the given activity.
     *
     * @param activity Instance which fields should be injected into.
     */
    void inject(DataPolicyFilterActivity activity);
}

package com.galnovel.dcm.filter.presentation.activity.datarange;

public interface DateRangePresetListInjector {

    /**
     * Injects dependencies into the given view.
     *
     * @param view Instance which fields should be injected into.
     */
    void inject(DateRangePresetList view);
}

package com.galnovel.dcm.filter.presentation.activity.datarange;

import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

/**
 * In DateRangePresetListPresenterImpl, initialize must run before onPresetSelected, which uses the
 * listener and periods set there.
 */
public interface DateRangePresetListPresenter {

    /**
     * Fills the list with the default presets and the custom period
     * and checks the selected preset.
     */
    void initialize(DateRangeListener listener, SelteTro selectedPreset, DatePeriod customPeriod);

    /**
     * Called when date preset is selected.
     *
     * @param preset Selected date preset.
     */
    void onPresetSelected(SelteTro preset);
}

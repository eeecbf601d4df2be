package com.galnovel.dcm.filter.presentation.activity.datarange;

import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

/**
 * The presenter calls clearPresets before it adds every period again.
 */
public interface DateRangePresetListView {

    /**
     * Add new date preset to this view.
     *
     * @param period Date period related to this preset.
     * @param isChecked If set to true preset will be checked.
     */
    void addPreset(DatePeriod period, boolean isChecked);

    /**
     * Clear date presets.
     */
    void clearPresets();

    /**
     * Set date preset selection
     */
    void setSelection(SelteTro preset);
}

package com.galnovel.dcm.filter.presentation.activity.usage;

import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangeListener;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import filterui.FilterView;

/**
 * In UsageFilterActivity the option methods also update the presenter's filter, while
 * setSelteTro only changes which preset is checked.
 */
public interface UsageFilterView extends FilterView {

    /**
     * Selects the WiFi option.
     */
    void showWifi();

    /**
     * Initialize date range list with filter preset and custom dates
     *
     * @param listener listener to date range list
     * @param selectedPreset currently selected date preset
     * @param customPeriod currently set date period for custom preset
     */
    void initializeDateRange(DateRangeListener listener, SelteTro selectedPreset, DatePeriod customPeriod);

    /**
     * Selects the cellular option.
     */
    void showCellular();

    /**
     * Sets selected preset
     */
    void setSelteTro(SelteTro preset);
}

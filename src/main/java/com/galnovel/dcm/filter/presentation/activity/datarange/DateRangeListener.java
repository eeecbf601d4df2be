package com.galnovel.dcm.filter.presentation.activity.datarange;

import com.galnovel.dcm.usage.data.daterange.DatePeriod;

/**
 * May receive null if a preset with no period is selected.
 */
public interface DateRangeListener {

    /**
     * Called when preset is selected.
     *
     * @param period Selected date period.
     */
    void onPeriodSelected(DatePeriod period);
}

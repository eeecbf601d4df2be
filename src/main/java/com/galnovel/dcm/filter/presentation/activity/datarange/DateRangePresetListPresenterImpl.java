/*
 * Builds the ordered preset-to-period map for the date range list and pushes it to the view.
 * initialize must run first: it stores the listener and the selected preset, fills the map and
 * renders it. onPresetSelected relies on both the listener and the map.
 */
package com.galnovel.dcm.filter.presentation.activity.datarange;

import timber.log.Timber;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;
import com.galnovel.dcm.usage.data.daterange.DatePresets;

import timber.log.Timber;

import java.util.LinkedHashMap;
import java.util.Map;

public class DateRangePresetListPresenterImpl implements DateRangePresetListPresenter {

    private final DateRangePresetListView view;
    private DateRangeListener listener;
    private SelteTro selectedPreset;
    private Map<SelteTro, DatePeriod> periodsByPreset;

    DateRangePresetListPresenterImpl(DateRangePresetListView view) {
        this.view = view;
    }

    private static void putPeriod(Map<SelteTro, DatePeriod> byPreset, DatePeriod period) {
        // Null periods are skipped, so a null customPeriod adds no row.
        if (period != null) {
            byPreset.put(period.getDatePeriodType(), period);
        }
    }

    private static void putPeriods(Map<SelteTro, DatePeriod> byPreset, DatePeriod... periods) {
        for (DatePeriod period : periods) {
            putPeriod(byPreset, period);
        }
    }

    private void renderPresets() {
        view.clearPresets();
        for (SelteTro preset : periodsByPreset.keySet()) {
            final DatePeriod period = periodsByPreset.get(preset);
            // Each key is its own period's type, so at most one row, the one for selectedPreset,
            // is checked.
            view.addPreset(period, period.getDatePeriodType() == selectedPreset);
        }
    }

    //region DateRangePresetListPresenter implementation

    @Override
    public void initialize(DateRangeListener listener, SelteTro selectedPreset, DatePeriod customPeriod) {
        this.listener = listener;
        this.selectedPreset = selectedPreset;

        periodsByPreset = new LinkedHashMap<>();
        // The map keeps the order TODAY, YESTERDAY, THIS_WEEK, THIS_MONTH, custom. If the custom
        // period's type is THIS_WEEK, it replaces that entry in the third position, leaving four
        // rows.
        putPeriods(periodsByPreset,
                DatePresets.createDatePeriod(SelteTro.TODAY),
                DatePresets.createDatePeriod(SelteTro.YESTERDAY),
                DatePresets.createDatePeriod(SelteTro.THIS_WEEK),
                DatePresets.createDatePeriod(SelteTro.THIS_MONTH),
                customPeriod);

        renderPresets();
    }

    @Override
    public void onPresetSelected(SelteTro preset) {
        Timber.d("onDateRangeItemSelected:%s", preset);
        view.setSelection(preset);
        // A preset that is not in the map sends null to the listener.
        listener.onPeriodSelected(periodsByPreset.get(preset));
    }

    //endregion
}

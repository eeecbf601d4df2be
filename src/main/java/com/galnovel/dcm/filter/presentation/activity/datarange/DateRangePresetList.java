/*
 * A LinearLayout of checkable preset rows, one per date period, driven by
 * DateRangePresetListPresenterImpl. initialize passes the listener, the selected preset and the
 * custom period to the presenter, which builds the rows by calling clearPresets and addPreset. A
 * row click goes to the presenter, which calls setSelection and then the listener.
 */
package com.galnovel.dcm.filter.presentation.activity.datarange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import seltetro.SelteTroView;

import java.util.LinkedHashMap;
import java.util.Map;

import dateformat.DateFormatter;

public class DateRangePresetList extends BaseDateRangePresetList implements DateRangePresetListView {

    /**
     * Has no initializer, so the value injected by the base constructor survives this class's
     * field initialization; DateRangePresetListBinder assigns it.
     */
    DateFormatter dateFormatter;
    /**
     * Insertion-ordered, matching the order in which rows are added as children.
     */
    private Map<SelteTro, SelteTroView> presetViews = new LinkedHashMap<>();
    private final DateRangePresetListPresenter presenter = new DateRangePresetListPresenterImpl(this);

    public DateRangePresetList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateRangePresetList(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DateRangePresetList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called when preset is clicked.
     *
     * @param preset Preset which has been clicked.
     * @param view Clicked view.
     */
    @SuppressWarnings("UnusedParameters")
    private void onPresetClicked(SelteTro preset, View view) {
        presenter.onPresetSelected(preset);
    }

    //region DateRangePresetListView implementation

    @Override
    public void addPreset(DatePeriod period, boolean isChecked) {
        final SelteTro preset = period.getDatePeriodType();
        SelteTroView presetView = new SelteTroView(getContext());
        presetView.setSelteTroName(preset.getName());
        presetView.setSelteTroDetail(dateFormatter.formatInterval(period.getInterval()));
        presetView.setChecked(isChecked);
        presetView.setTag(period);

        presetView.setOnClickListener(view -> onPresetClicked(preset, view));

        // If a preset were added twice, its map entry would be replaced while the earlier row
        // stayed a child; the presenter's map yields each preset only once.
        presetViews.put(preset, presetView);
        addView(presetView);
    }

    @Override
    public void clearPresets() {
        presetViews.clear();
        // Removes every child, not only the rows added through addPreset.
        removeViews(0, getChildCount());
    }

    //endregion

    //region Public API

    /**
     * Fills the list with the default presets and the custom period
     * and checks the selected preset.
     */
    public void initialize(DateRangeListener listener, SelteTro selectedPreset, DatePeriod customPeriod) {
        presenter.initialize(listener, selectedPreset, customPeriod);
    }

    /**
     * Set selection
     */
    @Override
    public void setSelection(SelteTro preset) {
        for (SelteTro selteTro : presetViews.keySet()) {
            // Compares by reference, so a preset with no row leaves all rows unchecked.
            presetViews.get(selteTro).setChecked(selteTro == preset);
        }
    }

    //endregion
    
}

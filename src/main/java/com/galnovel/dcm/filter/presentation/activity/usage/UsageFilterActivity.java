/*
 * Shows the usage filter dialog, with a WiFi or cellular choice, a date range preset list and an
 * apply button, and relays all of it to UsageFilterPresenter. Option clicks go through showWifi or
 * showCellular, which toggle the option and set the presenter's data type. The presenter fills the
 * preset list through initializeDateRange and moves its check with setSelteTro.
 */
package com.galnovel.dcm.filter.presentation.activity.usage;

import androidx.viewbinding.ViewBinding;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.bindings.DateRangeDialogBinding;

import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangeListener;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import filterui.BaseFilterActivity;

/**
 * Activity which lets user filter usage by connection type
 * and date range.
 */
public class UsageFilterActivity extends BaseUsageFilterActivity<UsageFilterPresenter, UsageFilter> implements UsageFilterView {

    private DateRangeDialogBinding binding;

    /**
     * Casts the filter stored in the intent, so the intent must carry a UsageFilter.
     */
    public static UsageFilter extractFilter(Intent intent) {
        return (UsageFilter) BaseFilterActivity.getFilter(intent);
    }

    static Intent createIntent(Context context, UsageFilter initialFilter, UsageFilter appliedFilter) {
        Intent intent = new Intent(context, UsageFilterActivity.class);
        // The applied filter goes before the initial one, the reverse of this method's parameter
        // order.
        BaseFilterActivity.putFilters(intent, appliedFilter, initialFilter);
        return intent;
    }

    @SuppressWarnings("UnusedParameters")
    private void onWifiClicked(View view) {
        showWifi();
    }

    @SuppressWarnings("UnusedParameters")
    private void onCellularClicked(View view) {
        showCellular();
    }

    @SuppressWarnings("UnusedParameters")
    private void onApplyClicked(View view) {
        presenter.confirm();
    }

    @Override
    protected ViewBinding createBinding() {
        binding = DateRangeDialogBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is read below, so createBinding must have run by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // optionSecond is the WiFi option and optionFirst is the cellular one.
        binding.optionSecond.setOnClickListener(this::onWifiClicked);
        binding.optionFirst.setOnClickListener(this::onCellularClicked);
        binding.actionButton.setOnClickListener(this::onApplyClicked);
    }

    @Override
    public void showWifi() {
        binding.optionSecond.toggle();
        presenter.selectWifi();
    }

    @Override
    public void setSelteTro(SelteTro preset) {
        // Only moves the check; the presenter's filter is not changed here.
        binding.presetList.setSelection(preset);
    }

    @Override
    public void initializeDateRange(DateRangeListener listener, SelteTro selectedPreset, DatePeriod customPeriod) {
        binding.presetList.initialize(listener, selectedPreset, customPeriod);
    }

    @Override
    public void showCellular() {
        binding.optionFirst.toggle();
        presenter.selectCellular();
    }
}

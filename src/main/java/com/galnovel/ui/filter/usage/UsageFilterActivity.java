/*
 * Usage filter screen with Wi-Fi and cellular radio buttons and a list of date range presets.
 * onCreate reads the current and default UsageFilter from the launch intent and hands both to the
 * presenter's init. Clicks and the view calls selectWiFi and selectCellular toggle the matching
 * button and tell the presenter. The presenter drives the preset list through updateDatePresets
 * and setSelectedPreset. createIntent and getFilterFromIntent share the "extra_filter" key that
 * also carries the activity's result.
 */
package com.galnovel.ui.filter.usage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import app.resources.IdRes;
import app.resources.LayoutIds;

import com.galnovel.model.usage.daterange.DatePeriod;
import com.galnovel.model.usage.daterange.DatePeriodType;
import com.galnovel.ui.filter.usage.daterange.DateRangePresetList;
import com.galnovel.ui.filter.usage.daterange.DateRangeSelectionListener;

public class UsageFilterActivity extends BaseUsageFilterActivity implements UsageFilterView {

    @BindView(IdRes.rl_date_presets)
    DateRangePresetList rlDatePresets;

    @BindView(IdRes.rb_wifi)
    RadioButton rbWiFiInterface;

    @BindView(IdRes.rb_cellular)
    RadioButton rbCellularInterface;

    @OnClick(IdRes.rb_wifi)
    public void onWiFiInterfaceClicked() {
        selectWiFi();
    }

    @Override
    public void selectWiFi() {
        // RadioButton.toggle leaves a checked button checked, so calling this again only notifies
        // the presenter again.
        rbWiFiInterface.toggle();
        ((UsageFilterPresenter) presenter).onWiFiSelected();
    }

    @OnClick(IdRes.rb_cellular)
    public void onCellularInterfaceClicked() {
        selectCellular();
    }

    @Override
    public void selectCellular() {
        rbCellularInterface.toggle();
        ((UsageFilterPresenter) presenter).onCellularSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and binds the buttons and preset list before the
        // presenter's init runs.
        super.onCreate(savedInstanceState);

        // Either extra may be missing, in which case null reaches init.
        UsageFilter defaultFilter = getIntent().getParcelableExtra("extra_default_filter");
        UsageFilter filter = getIntent().getParcelableExtra("extra_filter");

        ((UsageFilterPresenter) presenter).init(filter, defaultFilter);
    }

    @Override
    public void updateDatePresets(DateRangeSelectionListener listener, DatePeriodType presetType, DatePeriod customDateRange) {
        // The listener receives the preset choices, and customDateRange is forwarded unchanged to
        // the list.
        rlDatePresets.updatePresets(listener, presetType, customDateRange);
    }

    @Override
    public void setSelectedPreset(DatePeriodType presetType) {
        rlDatePresets.setSelection(presetType);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_usage_filter;
    }

    public static UsageFilter getFilterFromIntent(Intent intent) {
        // Returns null for a null intent and also for an intent without the extra.
        return intent == null ? null : (UsageFilter) intent.getParcelableExtra("extra_filter");
    }

    /**
     * Package-private, so only code in this package builds the launch intent with both extras.
     */
    static Intent createIntent(Context context, UsageFilter usageFilter, UsageFilter defaultFilter) {
        Intent intent = new Intent(context, UsageFilterActivity.class);

        intent.putExtra("extra_filter", usageFilter);
        intent.putExtra("extra_default_filter", defaultFilter);

        return intent;
    }

}

package com.galnovel.dcm.filter.presentation.activity.usage;

import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangeListener;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import usagetypes.DataConnection;

import filterbase.BaseFilterPresenter;

public class UsageFilterPresenter extends BaseFilterPresenter<UsageFilterView, UsageFilter> implements DateRangeListener {

    /**
     * The new filter's period, passed to the date range list as its custom entry.
     */
    private DatePeriod period;

    UsageFilterPresenter(UsageFilterView view) {
        super(view);
    }

    @Override
    public void onPeriodSelected(DatePeriod period) {
        if (currentFilter != null) {
            currentFilter.setDatePeriod(period);
        }
    }

    @Override
    protected UsageFilter createFilter() {
        // The editable filter starts from the initial filter's data type and date period.
        return new UsageFilter(initialFilter.getDataType(), initialFilter.getDatePeriod());
    }

    @Override
    public void setFilters(UsageFilter oldFilter, UsageFilter newFilter) {
        // newFilter must not be null; its period becomes the custom entry.
        period = newFilter.getDatePeriod();
        super.setFilters(oldFilter, newFilter);
        if(oldFilter != null) {
            // oldFilter's period must not be null; its preset is checked in the list.
            view.setSelteTro(oldFilter.getDatePeriod().getPreset());
        }
    }

    /**
     * Called when 'cellular' option is selected.
     */
    public void selectCellular() {
        if (currentFilter != null) {
            currentFilter.setDataType(DataConnection.CELLULAR);
        }
    }

    /**
     * Called when 'wifi' option is selected.
     */
    public void selectWifi() {
        if (currentFilter != null) {
            currentFilter.setDataType(DataConnection.WIFI);
        }
    }

    @Override
    protected void showFilter(UsageFilter filter) {

        DataConnection type = filter.getDataType();
        // A null or WIFI type selects WiFi; every other type selects cellular.
        if(type != null && DataConnection.WIFI != type) {
            view.showCellular();
        } else {
            view.showWifi();
        }

        if (currentFilter != null) {
            // The current filter's period must not be null here.
            SelteTro preset = currentFilter.getDatePeriod().getPreset();
            view.initializeDateRange(this, preset, period);
        }
    }
}

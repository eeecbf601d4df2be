/*
 * Keeps a usage filter's connection type and date period in step with the usage filter view.
 * setFilters records the new filter's period, and applyFilter later passes it to the preset list
 * as the custom entry. The presenter also listens to that list, so a chosen preset's period is
 * stored in the selected filter.
 */
package com.galnovel.dcm.filter.presentation.activity.usage;

import com.galnovel.dcm.filter.presentation.activity.datarange.DateRangeListener;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import usagetypes.DataConnection;

import filterui.BaseFilterPresenter;

public class UsageFilterPresenter extends BaseFilterPresenter<UsageFilterView, UsageFilter> implements DateRangeListener {

    private DatePeriod period;

    UsageFilterPresenter(UsageFilterView view) {
        super(view);
    }

    @Override
    public void onPeriodSelected(DatePeriod period) {
        // Ignored until a selected filter exists.
        if (selectedFilter != null) {
            selectedFilter.setDatePeriod(period);
        }
    }

    @Override
    protected UsageFilter createDefaultFilter() {
        return new UsageFilter(initialFilter.getDataType(), initialFilter.getDatePeriod());
    }

    @Override
    public void setFilters(UsageFilter oldFilter, UsageFilter newFilter) {
        // Assigned before the base call, so period already holds the new value if applyFilter runs
        // during that call; newFilter must be non-null.
        period = newFilter.getDatePeriod();
        super.setFilters(oldFilter, newFilter);
        if(oldFilter != null) {
            view.setSelteTro(oldFilter.getDatePeriod().getDatePeriodType());
        }
    }

    /**
     * Called when 'cellular' option is selected.
     */
    public void selectCellular() {
        if (selectedFilter != null) {
            selectedFilter.setDataType(DataConnection.CELLULAR);
        }
    }

    /**
     * Called when 'wifi' option is selected.
     */
    public void selectWifi() {
        if (selectedFilter != null) {
            selectedFilter.setDataType(DataConnection.WIFI);
        }
    }

    @Override
    protected void applyFilter(UsageFilter filter) {

        DataConnection type = filter.getDataType();
        // Only a non-null type other than WIFI shows cellular, while null and WIFI both show WiFi.
        // Each path also writes the type back through selectCellular or selectWifi.
        if(type != null && DataConnection.WIFI != type) {
            view.showCellular();
        } else {
            view.showWifi();
        }

        if (selectedFilter != null) {
            SelteTro preset = selectedFilter.getDatePeriod().getDatePeriodType();
            view.initializeDateRange(this, preset, period);
        }
    }
}

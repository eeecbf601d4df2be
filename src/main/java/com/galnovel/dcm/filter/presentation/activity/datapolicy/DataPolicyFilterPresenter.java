package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;

import filterbase.BaseFilterPresenter;

import usagetypes.RoamingType;

public class DataPolicyFilterPresenter extends BaseFilterPresenter<DataPolicyFilterView, DataPolicyFilter> {

    DataPolicyFilterPresenter(DataPolicyFilterView view) {
        super(view);
    }

    @Override
    protected DataPolicyFilter createFilter() {
        // The editable filter starts from the initial filter's roaming type only.
        return new DataPolicyFilter(initialFilter.getRoamingType());
    }

    /**
     * Called when 'local' option is selected.
     */
    public void selectLocal() {
        // Clicks that arrive while no current filter exists are ignored.
        if (currentFilter != null) {
            currentFilter.setRoamingType(RoamingType.LOCAL);
        }
    }

    /**
     * Called when 'roaming' option is selected.
     */
    public void selectRoaming() {
        if (currentFilter != null) {
            currentFilter.setRoamingType(RoamingType.ROAMING);
        }
    }

    @Override
    protected void showFilter(DataPolicyFilter filter) {
        RoamingType type = filter.getRoamingType();
        // With no roaming type, neither option is selected.
        if(type == null) {
            return;
        }

        // Any type other than LOCAL, not only ROAMING, selects the second option.
        if(RoamingType.LOCAL == type) {
            view.showFilters();
        } else {
            view.showLoading();
        }
    }
}

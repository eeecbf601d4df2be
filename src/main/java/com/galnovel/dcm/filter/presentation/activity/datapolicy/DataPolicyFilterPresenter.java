/*
 * Keeps the roaming type of the selected data policy filter in step with the view's two options.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;

import filterui.BaseFilterPresenter;

import usagetypes.RoamingType;

public class DataPolicyFilterPresenter extends BaseFilterPresenter<DataPolicyFilterView, DataPolicyFilter> {

    DataPolicyFilterPresenter(DataPolicyFilterView view) {
        super(view);
    }

    @Override
    protected DataPolicyFilter createDefaultFilter() {
        // initialFilter must be set before this runs, and only its policy type is carried over.
        return new DataPolicyFilter(initialFilter.getPolicyType());
    }

    /**
     * Called when 'local' option is selected.
     */
    public void selectLocal() {
        // Ignored until a selected filter exists.
        if (selectedFilter != null) {
            selectedFilter.setPolicyType(RoamingType.LOCAL);
        }
    }

    /**
     * Called when 'roaming' option is selected.
     */
    public void selectRoaming() {
        if (selectedFilter != null) {
            selectedFilter.setPolicyType(RoamingType.ROAMING);
        }
    }

    @Override
    protected void applyFilter(DataPolicyFilter filter) {
        RoamingType type = filter.getPolicyType();
        // A null type leaves the view unchanged. LOCAL maps to showFilters and every other type
        // maps to showLoading; both also write the type back through selectLocal or selectRoaming.
        if(type == null) {
            return;
        }

        if(RoamingType.LOCAL == type) {
            view.showFilters();
        } else {
            view.showLoading();
        }
    }
}

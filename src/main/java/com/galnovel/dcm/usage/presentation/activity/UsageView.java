package com.galnovel.dcm.usage.presentation.activity;

import app.filtering.FilterView;

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.usage.data.UsageFilter;

/**
 * View interface
 */
public interface UsageView extends app.usage6.UsageView, FilterView {

    /**
     * Open category list
     */
    void openCategory(ResolvedPolicy category, String categoryName, boolean hasKPIRequest);

    /**
     * Show the category section
     */
    void showCategories();

    /**
     * Hide the category section
     */
    void hideCategories();

    /**
     * Open filter screen
     */
    void openFilterScreen(UsageFilter filter, UsageFilter defaultFilter);

    /**
     * Shows the filter label text. The presenter passes the formatted interval of the current
     * filter's date period.
     */
    void setFilterLabel(String label);
}

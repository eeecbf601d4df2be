package com.galnovel.dcm.usage.presentation.activity;

import app.filter.FilterListener;

/**
 * Presenter interface
 */
public interface UsagePresenter extends app.usage6.UsagePresenter, FilterListener {

    /**
     * Open the category with the given name
     */
    void openCategoryFor(String categoryName);

}

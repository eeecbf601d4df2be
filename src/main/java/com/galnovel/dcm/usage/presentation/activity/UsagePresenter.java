package com.galnovel.dcm.usage.presentation.activity;

import app.filter.FilterListener;
import app.usagebase.UsageListPresenter;

/**
 * Presenter interface
 */
public interface UsagePresenter extends UsageListPresenter, FilterListener {

    /**
     * Open the category with the given name
     */
    void openCategoryFor(String categoryName);

}

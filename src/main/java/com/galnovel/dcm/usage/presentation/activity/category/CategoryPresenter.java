/*
 * Presenter contract for the category screen. It adds loadCategory, which receives the policy,
 * category name and drillable flag from the activity.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;

import app.usage6.UsagePresenter;

public interface CategoryPresenter extends UsagePresenter {
    void loadCategory(ResolvedPolicy policy, String categoryName, boolean categoryIsDrillable);
}

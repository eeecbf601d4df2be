/*
 * Keeps the category the activity asked for and turns it into a usage request. loadCategory stores
 * the policy, name and drillable flag, switches the view's cards for non-drillable categories, and
 * then calls checkPermission on the base presenter. createRequest later combines the stored values
 * with the cached filter, so it depends on loadCategory having run first.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

import android.content.res.Resources;

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;

import app.analytics2.AnalyticsLogger;
import capabilities.CapabilitiesRepository;
import app.errors2.ErrorMessageProvider;
import filter.FilterRequest;
import app.usage.params.PolicyRequest;
import app.policy.PolicyUsageChart;
import tasks.progress.ElapsedTimeTracker;
import res.R;
import app.usage6.BaseUsagePresenter;
import domain.PermissionChecker;
import domain.UseCase;

public class CategoryPresenterImpl extends BaseUsagePresenter<CategoryView> implements CategoryPresenter {

    private ResolvedPolicy policy;
    private String categoryName;
    /**
     * Starts out false, but loadCategory always overwrites it. The activity passes true when its
     * intent carries no flag.
     */
    private boolean categoryIsDrillable = false;

    /**
     * Used only to look up the localized display name of the "other" category.
     */
    private Resources resources;

    public CategoryPresenterImpl(CategoryView view,
                                 CapabilitiesRepository capabilities,
                                 UseCase usageData,
                                 PolicyUsageChart policyChart,
                                 FilterRequest filterRequest,
                                 AnalyticsLogger logger,
                                 PermissionChecker permissionChecker,
                                 Resources resources,
                                 ElapsedTimeTracker elapsedTracker,
                                 ErrorMessageProvider errorMessageProvider) {
        super(view,
                capabilities,
                usageData,
                policyChart,
                filterRequest,
                logger,
                permissionChecker,
                elapsedTracker,
                errorMessageProvider);
        this.resources = resources;
    }

    @Override
    public void loadCategory(ResolvedPolicy policy, String categoryName, boolean categoryIsDrillable) {
        this.policy = policy;
        this.categoryName = categoryName;
        // The fields are assigned before checkPermission, so createRequest reads this category
        // instead of stale or null values.
        this.categoryIsDrillable = categoryIsDrillable;
        // Non-drillable categories switch the view state depending on whether this is the "other" category
        if (!categoryIsDrillable) {
            // The name is compared against the string for the current locale. A non-drillable
            // category whose name equals it gets showError; any other non-drillable name gets
            // showProgress. Drillable categories skip both calls.
            if (resources.getString(R.string.category_other_display_name).equals(categoryName))
                view.showError();
            else
                view.showProgress();
        }
        // Runs for every category, drillable or not, after any card switch.
        super.checkPermission();
    }

    @Override
    protected PolicyRequest createRequest() {
        // The filter is fetched from filterCache each time a request is built, so every request
        // carries the filter current at that moment.
        return new PolicyRequest(policy, filterCache.getFilter(filterRequest), categoryName, categoryIsDrillable);
    }
}

/*
 * Drives the usage screen on top of BaseUsagePresenter and adds filter handling and category
 * navigation. The chosen filter lives in the inherited filterCache, and each load and each
 * finished load sync the filter icon and date label from it. The request is built from that same
 * cached filter. After each load the policy names are stored for category clicks.
 */
package com.galnovel.dcm.usage.presentation.activity;

import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.dcm.usage.data.UsageFilter;

import app.analytics2.AnalyticsLogger;
import app.errors2.ErrorMessageProvider;
import filter.FilterRequest;
import app.policy.PolicyUsageChart;
import app.usage.params.PolicyRequest;
import app.usage6.BaseUsagePresenter;
import capabilities.CapabilitiesRepository;
import capabilities.ServiceCapabilities;
import dateformat.DateFormatter;
import domain.PermissionChecker;
import domain.UseCase;
import tasks.progress.ElapsedTimeTracker;

import java.util.Collections;
import java.util.List;

import org.joda.time.Interval;

/**
 * Presenter implementation
 */
public class UsagePresenterImpl extends BaseUsagePresenter<UsageView> implements UsagePresenter {

    private final DateFormatter dateFormatter;

    private List<String> categories = Collections.emptyList();

    UsagePresenterImpl(
            UsageView view,
            CapabilitiesRepository capabilitiesRepository,
            UseCase policyUseCase,
            PolicyUsageChart policyUsageChart,
            FilterRequest filterRequest,
            AnalyticsLogger analyticsLogger,
            PermissionChecker permissionChecker,
            ElapsedTimeTracker elapsedTimeTracker,
            DateFormatter dateFormatter,
            ErrorMessageProvider errorMessageProvider) {
        super(view, capabilitiesRepository, policyUseCase, policyUsageChart, filterRequest, analyticsLogger, permissionChecker, elapsedTimeTracker, errorMessageProvider);
        this.dateFormatter = dateFormatter;
    }

    @Override
    public void checkPermission() {
        super.checkPermission();

        view.disableFilter();
        view.showUnfilteredIcon();
    }

    @Override
    public void openCategoryFor(String categoryName) {
        // categories is empty until the first onLoaded, so a click before then always passes
        // false.
        view.openCategory(usageData.getResolvedPolicy(), categoryName, categories.contains(categoryName));
    }

    @Override
    public void setFilter(Filter filter) {
        // Computed before the cache changes, so it tells whether the new filter differs from the
        // one the last request used.
        boolean requestChanged = filter.differsFrom(filterCache.getFilter(filterRequest));

        // fetchFilter gives the value that onFilterClicked passes as the default filter. A filter
        // that does not differ from it clears the cache instead of being stored.
        if (filterCache.fetchFilter(filterRequest).differsFrom(filter)) {
            filterCache.setFilter((UsageFilter) filter);
        } else {
            filterCache.clear();
        }

        // Only a change reloads. Choosing the same filter again still updates the cache but sends
        // no request.
        if (requestChanged) {
            loadUsage();
        }
    }

    @Override
    public void onFilterClicked() {
        view.openFilterScreen(filterCache.getFilter(filterRequest), filterCache.fetchFilter(filterRequest));
    }

    @Override
    protected void onLoaded() {
        view.enableFilter();
        updateFilterState();
        Interval interval = filterCache.getFilter(filterRequest).getDatePeriod().getInterval();
        view.setFilterLabel(dateFormatter.formatInterval(interval));
        // Refreshed after each load; openCategoryFor checks clicked names against this list.
        categories = usageData.getPolicyNames();
    }

    @Override
    protected PolicyRequest createRequest() {
        return new PolicyRequest(filterCache.getFilter(filterRequest));
    }

    @Override
    protected void loadUsage() {
        // Runs before super.loadUsage, so category visibility, the icon and the label already
        // match the cached filter when the base class loads.
        updateDataVisibility();
        updateFilterState();
        Interval interval = filterCache.getFilter(filterRequest).getDatePeriod().getInterval();
        view.setFilterLabel(dateFormatter.formatInterval(interval));

        super.loadUsage();
    }

    private void updateFilterState() {
        if (filterCache.isCurrent(filterRequest)) {
            view.showUnfilteredIcon();
        } else {
            view.showFilteredIcon();
        }
    }

    void updateDataVisibility() {
        if (isBasicOrHidden()) {
            view.hideCategories();
        } else {
            view.showCategories();
        }
    }

    private boolean isBasicOrHidden() {
        // Categories are hidden when the level is BASIC or when the category list display is
        // turned off; either condition is enough.
        ServiceCapabilities.DataManagement dataManagement = account.getCapabilities().getDataManagement();
        return dataManagement.getLevel() == ServiceCapabilities.DataManagement.DataLevel.BASIC
                || !dataManagement.isDisplayCategoryListEnabled();
    }

}

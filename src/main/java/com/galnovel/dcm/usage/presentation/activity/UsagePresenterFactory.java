/*
 * Builds a UsagePresenterImpl from its collaborators, giving a public entry point to a constructor
 * that is package-private.
 */
package com.galnovel.dcm.usage.presentation.activity;

import app.analytics2.AnalyticsLogger;
import app.errors2.ErrorMessageProvider;
import filter.FilterRequest;
import app.policy.PolicyUsageChart;
import capabilities.CapabilitiesRepository;
import dateformat.DateFormatter;
import domain.PermissionChecker;
import domain.UseCase;
import tasks.progress.ElapsedTimeTracker;

/**
 * Helper class for creating {@link UsagePresenterImpl} object.
 */
public final class UsagePresenterFactory {

    public static UsagePresenterImpl createUsagePresenter(
            UsageView view,
            CapabilitiesRepository capabilitiesRepository,
            UseCase policyUseCase,
            PolicyUsageChart policyUsageChart,
            FilterRequest filterRequest, AnalyticsLogger analyticsLogger,
            PermissionChecker permissionChecker,
            ElapsedTimeTracker elapsedTimeTracker,
            DateFormatter datePeriodRepository, ErrorMessageProvider errorMessageProvider) {
        // Arguments are passed in the constructor's order. The DateFormatter parameter named
        // datePeriodRepository becomes the presenter's dateFormatter, which turns the filter
        // interval into the label text.
        return new UsagePresenterImpl(view, capabilitiesRepository, policyUseCase, policyUsageChart, filterRequest, analyticsLogger, permissionChecker, elapsedTimeTracker, datePeriodRepository, errorMessageProvider);
    }
}

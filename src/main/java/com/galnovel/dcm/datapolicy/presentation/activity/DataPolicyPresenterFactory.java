/*
 * Builds the presenter from a view and its collaborators, which lets callers reach the
 * package-private constructor. Arguments pass through unchanged and in the same order, so a new
 * dependency has to be added to both signatures together. Each call creates a new presenter;
 * nothing is cached.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import capabilities.CapabilitiesRepository;
import app.datapolicy.DataPolicyFilterAdapter;
import app.datapolicy.DataPolicyFilterQuery;
import app.errors2.ErrorMessageProvider;
import filter.FilterRequest;
import app.policy.PeriodUsageInfo;

public final class DataPolicyPresenterFactory {

    public static DataPolicyPresenterImpl createPresenter(DataPolicyView2 view,
                                                          DataPolicyFilterQuery policyUseCase,
                                                          CapabilitiesRepository accountProvider,
                                                          PeriodUsageInfo filterProvider,
                                                          FilterRequest chartMapper,
                                                          DataPolicyFilterAdapter policyProvider,
                                                          ErrorMessageProvider errorHandler) {
        return new DataPolicyPresenterImpl(view, policyUseCase, accountProvider, filterProvider, chartMapper, policyProvider, errorHandler);
    }
}

/*
 * Sets each dependency of DataPolicyActivity by assigning its package-private field directly, with
 * one static method per field, so injection code in this package can fill the activity without a
 * constructor. Each method overwrites whatever the field held, and the methods can run in any
 * order. The presenter must be set before onCreate runs.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import app.analytics2.AnalyticsLogger;
import datapolicy.intents.IntentFactory;
import tasks.progress.ElapsedTimeTracker;
import snackbar.SnackbarManager;

public final class DataPolicyActivityInjector {

    public static void injectPresenter(DataPolicyActivity instance, DataPolicyView presenter) {
        instance.presenter = presenter;
    }

    public static void injectSnackbarHelper(DataPolicyActivity instance, SnackbarManager snackbarHelper) {
        instance.snackbarHelper = snackbarHelper;
    }

    public static void injectConnectivityHelper(DataPolicyActivity instance, ElapsedTimeTracker connectivityHelper) {
        instance.connectivityHelper = connectivityHelper;
    }

    public static void injectIntentFactory(DataPolicyActivity instance, IntentFactory intentFactory) {
        instance.intentFactory = intentFactory;
    }

    public static void injectTracker(DataPolicyActivity instance, AnalyticsLogger tracker) {
        instance.tracker = tracker;
    }
}

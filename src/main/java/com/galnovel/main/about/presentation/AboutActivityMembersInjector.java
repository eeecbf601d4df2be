/*
 * Static setters that assign each injected dependency straight into AboutActivity's
 * package-private fields, which is why they sit in the same package. They have to run before
 * lifecycle methods use those fields, for example before onResume calls the presenter.
 */
package com.galnovel.main.about.presentation;

import app.analytics2.AnalyticsLogger;
import app.intent.SupportIntentProvider;

import snackbar.SnackbarManager;

public final class AboutActivityMembersInjector {
    public static void injectTracker(AboutActivity instance, AnalyticsLogger tracker) {
        instance.tracker = tracker;
    }

    public static void injectIntentProvider(AboutActivity instance,
            SupportIntentProvider intentProvider) {
        instance.intentProvider = intentProvider;
    }

    public static void injectPresenter(AboutActivity instance, AboutView presenter) {
        instance.presenter = presenter;
    }

    public static void injectSnackbarHelper(AboutActivity instance,
            SnackbarManager snackbarHelper) {
        instance.snackbarHelper = snackbarHelper;
    }
}

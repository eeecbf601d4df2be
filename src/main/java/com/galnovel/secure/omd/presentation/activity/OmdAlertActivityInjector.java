/*
 * Static setters that assign a date formatter, a billing intent provider and the alert presenter
 * to OmdAlertActivity fields; each call overwrites the field, and names such as
 * mainActivityNavigation differ from the types they hold.
 */
package com.galnovel.secure.omd.presentation.activity;

import app.intent.BillingIntentProvider;
import dateformat.DateFormatter;

public final class OmdAlertActivityInjector {

    public static void injectLocalizedTimeHelper(OmdAlertActivity activity, DateFormatter localizedTimeHelper) {
        activity.localizedTimeHelper = localizedTimeHelper;
    }

    public static void injectMainActivityNavigation(OmdAlertActivity activity, BillingIntentProvider mainActivityNavigation) {
        activity.mainActivityNavigation = mainActivityNavigation;
    }

    public static void injectOmdAlertPresenter(OmdAlertActivity activity, OmdAlertPresenter omdAlertPresenter) {
        activity.omdAlertPresenter = omdAlertPresenter;
    }

}

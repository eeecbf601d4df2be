/*
 * Static setters that write the navigator, analyticsTracker and presenter straight into a
 * MenuActivity's protected fields, one dependency per call, with no checks.
 */
package com.galnovel.main.menu.presentation;

import app.analytics2.AnalyticsLogger;
import image.PicassoLoader;

public final class MenuActivityInjector {

    public static void setNavigator(MenuActivity instance, AnalyticsLogger navigator) {
        instance.navigator = navigator;
    }

    public static void setAnalyticsTracker(MenuActivity instance, PicassoLoader analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void setPresenter(MenuActivity instance, MenuPresenter presenter) {
        instance.presenter = presenter;
    }

}

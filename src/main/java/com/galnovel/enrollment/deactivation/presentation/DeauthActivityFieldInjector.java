/*
 * Two static setters that fill DeauthActivity's navigator and presenter fields. onCreate and the
 * view callbacks use these fields without null checks.
 */
package com.galnovel.enrollment.deactivation.presentation;

import app.intent.ActionIntentFactory;

public final class DeauthActivityFieldInjector {

    public static void injectNavigator(DeauthActivity deauthActivity, ActionIntentFactory actionIntentFactory) {
        deauthActivity.navigator = actionIntentFactory;
    }

    public static void injectPresenter(DeauthActivity deauthActivity, DeauthPresenter deauthPresenter) {
        deauthActivity.presenter = deauthPresenter;
    }
}

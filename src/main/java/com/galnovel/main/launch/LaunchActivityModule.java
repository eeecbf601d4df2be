/*
 * Static setters assign each of LaunchActivity's five package-private dependency fields, one
 * method per field.
 */
package com.galnovel.main.launch;

import app.intent.ActionIntentFactory;
import app.intent.BillingIntentProvider;
import app.intent.SelectionIntentFactory;
import app.intent.ServiceIntentFactory;

public final class LaunchActivityModule {
    public static void setLinkHandler(LaunchActivity instance,
                                      ActionIntentFactory linkHandler1) {
        instance.linkHandler = linkHandler1;
    }

    public static void setRouter(LaunchActivity instance, ServiceIntentFactory router1) {
        instance.router = router1;
    }

    /**
     * intentProvider supplies the clear intent used by openNextScreen and the intent used by
     * openMainScreen.
     */
    public static void setIntentProvider(LaunchActivity instance,
                                         SelectionIntentFactory intentProvider1) {
        instance.intentProvider = intentProvider1;
    }

    /**
     * navigator supplies the intent that openSettings starts.
     */
    public static void setNavigator(LaunchActivity instance, BillingIntentProvider navigator1) {
        instance.navigator = navigator1;
    }

    public static void setPresenter(LaunchActivity instance, LaunchPresenter presenter1) {
        instance.presenter = presenter1;
    }
}

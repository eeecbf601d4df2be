/*
 * Contract that DeauthActivityBase.inject() casts its generated component to.
 */
package com.galnovel.enrollment.deactivation.presentation;

public interface DeauthActivityInjector {

    public void injectDeauthActivity(DeauthActivity deauthActivity);
}

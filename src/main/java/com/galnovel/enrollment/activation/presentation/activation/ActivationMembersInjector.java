/*
 * Static setters that each assign one navigation dependency straight into a field of
 * ActivationActivity, so those fields must stay visible to this package. Each method touches only
 * its own field and makes no null check, so whatever value is passed, null included, is stored as
 * is.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import app.intent.AuthIntentFactory;
import app.intent.ExtrasIntentFactory;
import app.intent.HelpIntentProvider;
import app.intent.SelectionIntentFactory;

public final class ActivationMembersInjector {
  public static void injectAuthenticationActivityNavigation(ActivationActivity instance,
      AuthIntentFactory authenticationActivityNavigation) {
    instance.authenticationActivityNavigation = authenticationActivityNavigation;
  }

  public static void injectExtrasActivityNavigation(ActivationActivity instance,
      ExtrasIntentFactory extrasActivityNavigation) {
    instance.extrasActivityNavigation = extrasActivityNavigation;
  }

  public static void injectInitActivityNavigation(ActivationActivity instance,
      SelectionIntentFactory initActivityNavigation) {
    instance.initActivityNavigation = initActivityNavigation;
  }

  public static void injectScanQrCodeActivityNavigation(ActivationActivity instance,
      HelpIntentProvider scanQrCodeActivityNavigation) {
    instance.scanQrCodeActivityNavigation = scanQrCodeActivityNavigation;
  }
}

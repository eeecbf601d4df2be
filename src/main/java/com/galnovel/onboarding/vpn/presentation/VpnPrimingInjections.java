/*
 * Static setter that stores the given ReportIntentProvider in coldFeetActivityNavigation.
 */
package com.galnovel.onboarding.vpn.presentation;

import app.intent.ReportIntentProvider;

public final class VpnPrimingInjections {
  public static void injectNavigator(VpnPrimingActivity o, ReportIntentProvider r) {
    o.coldFeetActivityNavigation = r;
  }
}

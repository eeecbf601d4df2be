/*
 * Static setter that stores the given UpdateIntentProvider, as passed, in the activity's
 * deviceAdminActivityNavigation field.
 */
package com.galnovel.onboarding.adminpriming.presentation;

import app.intent.UpdateIntentProvider;

public final class DeviceAdminPrimingInjections {
  public static void injectNavigator(DeviceAdminPrimingActivity o, UpdateIntentProvider provider) {
    o.deviceAdminActivityNavigation = provider;
  }
}

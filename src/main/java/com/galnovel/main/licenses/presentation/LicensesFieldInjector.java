/*
 * Static setter that injection uses to place the AnalyticsLogger into LicensesActivity's
 * package-visible navigator field.
 */
package com.galnovel.main.licenses.presentation;

import app.analytics2.AnalyticsLogger;

public final class LicensesFieldInjector {
   public static void setNavigator(LicensesActivity activity, AnalyticsLogger navigator) {
      activity.navigator = navigator;
   }
}

/*
 * Static setter that stores the given BatteryOptimizationRequestNavigation, unchanged, in the
 * activity's batteryOptimizationRequestNavigation field.
 */
package com.galnovel.onboarding.battery.presentation;

import navigation.BatteryOptimizationRequestNavigation;

public final class BatteryOptimizationPrimingInjections {
  public static void injectNavigator(BatteryOptimizationPrimingActivity o,
      BatteryOptimizationRequestNavigation b) {
    o.batteryOptimizationRequestNavigation = b;
  }
}

/*
 * Returns a constant, fully qualified view model class name, which
 * BatteryOptimizationPrimingViewModelKey reads.
 */
package com.galnovel.onboarding.battery.presentation;

public final class BatteryOptimizationPrimingViewModelName {
  public static String getViewModelName() {
    return "com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingViewModel";
  }
}

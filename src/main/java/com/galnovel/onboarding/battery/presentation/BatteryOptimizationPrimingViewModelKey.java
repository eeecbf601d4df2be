/*
 * Returns the view model name as its key; checkNotNull throws NullPointerException if that name is
 * null.
 */
package com.galnovel.onboarding.battery.presentation;


import dagger.internal.Preconditions;

public final class BatteryOptimizationPrimingViewModelKey {
  public static String getViewModelKey(
      ) {
    return Preconditions.checkNotNull(BatteryOptimizationPrimingViewModelName.getViewModelName());

  }
}

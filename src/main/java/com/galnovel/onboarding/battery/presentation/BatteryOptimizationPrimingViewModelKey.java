package com.galnovel.onboarding.battery.presentation;

import factory.ValueFactory;

import util.Decorators;

public final class BatteryOptimizationPrimingViewModelKey implements ValueFactory {
  public static String getViewModelKey(
      ) {
    // The name is a string literal, so this null check never fails.
    return Decorators.checkNotNull(BatteryOptimizationPrimingViewModelName.getViewModelName());

  }
}

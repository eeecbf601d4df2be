/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.battery.presentation;

public interface BatteryOptimizationPrimingEntryPoint {
  void inject(BatteryOptimizationPrimingActivity batteryOptimizationPrimingActivity);
}

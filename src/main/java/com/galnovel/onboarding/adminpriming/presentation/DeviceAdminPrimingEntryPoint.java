/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.adminpriming.presentation;

public interface DeviceAdminPrimingEntryPoint {
  void inject(DeviceAdminPrimingActivity deviceAdminPrimingActivity);
}

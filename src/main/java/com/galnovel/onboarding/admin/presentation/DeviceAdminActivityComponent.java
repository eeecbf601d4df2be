/*
 * Component contract that injects fields into a given DeviceAdminActivity.
 */
package com.galnovel.onboarding.admin.presentation;

public abstract interface DeviceAdminActivityComponent {
  void inject(DeviceAdminActivity unsafeCasted);
}

/*
 * Returns a constant, fully qualified view model class name, which DeviceAdminPrimingViewModelKey
 * reads.
 */
package com.galnovel.onboarding.adminpriming.presentation;

public final class DeviceAdminPrimingViewModelName {
  public static String getViewModelName() {
    return "com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingViewModel";
  }
}

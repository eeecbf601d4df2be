/*
 * Supplies DeviceAdminViewModel's fully qualified class name as a fixed string.
 */
package com.galnovel.onboarding.admin.presentation;

public final class DeviceAdminViewModelName {

  public static String getViewModelName() {
    return "com.galnovel.onboarding.admin.presentation.DeviceAdminViewModel";
  }
}

/*
 * Factory whose get returns the DeviceAdminViewModel class name from DeviceAdminViewModelName,
 * passed through Preconditions.d, as the view model key.
 */
package com.galnovel.onboarding.admin.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceAdminViewModelResolver implements Factory {
  public static String getViewModelKey() {
    return Preconditions.d(DeviceAdminViewModelName.getViewModelName());
  }

  public String get() {
    return getViewModelKey();
  }
}

/*
 * Returns the view model name as a key, and fails with NullPointerException if that name is null.
 */
package com.galnovel.onboarding.adminpriming.presentation;


import dagger.internal.Preconditions;

public final class DeviceAdminPrimingViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(DeviceAdminPrimingViewModelName.getViewModelName());
  }
}

/*
 * Returns a constant, fully qualified view model class name for VpnPrimingViewModelKey.
 */
package com.galnovel.onboarding.vpn.presentation;

public final class VpnPrimingViewModelName {
  public static String getViewModelName() {
    return "com.galnovel.onboarding.vpn.presentation.VpnPrimingViewModel";
  }
}

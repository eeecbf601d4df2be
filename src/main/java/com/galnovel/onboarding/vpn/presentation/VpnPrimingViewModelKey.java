/*
 * Returns the view model name as its key, throwing NullPointerException if it is null.
 */
package com.galnovel.onboarding.vpn.presentation;


import dagger.internal.Preconditions;

public final class VpnPrimingViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(VpnPrimingViewModelName.getViewModelName());
  }
}

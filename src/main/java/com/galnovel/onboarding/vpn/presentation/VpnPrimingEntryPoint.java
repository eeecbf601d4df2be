/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.vpn.presentation;

public interface VpnPrimingEntryPoint {
  void inject(VpnPrimingActivity vpnPrimingActivity);
}

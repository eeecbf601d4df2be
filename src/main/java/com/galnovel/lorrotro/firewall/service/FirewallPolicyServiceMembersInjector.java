/*
 * Sets FirewallPolicyService.jobController directly; a null argument is stored unchanged.
 */
package com.galnovel.lorrotro.firewall.service;

public final class FirewallPolicyServiceMembersInjector {
  public static void injectJobHandler(FirewallPolicyService instance,
      FirewallJobController f) {
    instance.jobController = f;
  }
}

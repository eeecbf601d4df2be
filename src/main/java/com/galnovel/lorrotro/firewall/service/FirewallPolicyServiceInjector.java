/*
 * Receives a FirewallPolicyService from BaseFirewallPolicyService.inject to fill its fields.
 */
package com.galnovel.lorrotro.firewall.service;

public interface FirewallPolicyServiceInjector {
  void inject(FirewallPolicyService service);
}

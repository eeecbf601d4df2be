/*
 * Stand-in for the Samsung Knox SDK's Firewall (a device SDK, not served): the device firewall's
 * rules and domain filters, kept in memory. The EnterpriseDeviceManager stand-in hands none out on
 * this device, which has no Knox.
 */
package com.samsung.android.knox.net.firewall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Firewall {

    public enum AddressType { IPV4, IPV6 }

    public enum PortLocation { LOCAL, REMOTE, ALL }

    public enum NetworkInterface { ALL_NETWORKS, MOBILE_DATA_ONLY, WIFI_DATA_ONLY }

    private final List<FirewallRule> rules = new ArrayList<>();
    private final List<DomainFilterRule> domainFilterRules = new ArrayList<>();
    private boolean enabled;
    private boolean domainFilterReportEnabled;

    private static boolean ofTypes(FirewallRule rule, int types) {
        // The types are a mask: 1 allow, 2 deny, 4 redirect, 8 redirect exception.
        return (types & (1 << rule.getRuleType().ordinal())) != 0;
    }

    private static FirewallResponse success() {
        return new FirewallResponse(FirewallResponse.Result.SUCCESS, 0, "success");
    }

    /**
     * A status filter is compared with the firewall-wide switch, not each rule's own state as in
     * Knox: with the firewall off, getRules(2, ENABLED) returns no deny rule, while a null status
     * keeps every deny rule.
     */
    public FirewallRule[] getRules(int types, FirewallRule.Status status) {
        FirewallRule.Status current = enabled ? FirewallRule.Status.ENABLED : FirewallRule.Status.DISABLED;
        List<FirewallRule> found = new ArrayList<>();
        for (FirewallRule rule : rules) {
            if (ofTypes(rule, types) && (status == null || status == current)) {
                found.add(rule);
            }
        }
        return found.toArray(new FirewallRule[0]);
    }

    /**
     * Each rule is stored and answered SUCCESS with no check of its fields or of duplicates, while
     * Knox validates rules and can answer FAILED.
     */
    public FirewallResponse[] addRules(FirewallRule[] added) {
        FirewallResponse[] responses = new FirewallResponse[added.length];
        for (int i = 0; i < added.length; i++) {
            rules.add(added[i]);
            responses[i] = success();
        }
        return responses;
    }

    public FirewallResponse[] removeRules(FirewallRule[] removed) {
        FirewallResponse[] responses = new FirewallResponse[removed.length];
        for (int i = 0; i < removed.length; i++) {
            responses[i] = rules.remove(removed[i]) ? success()
                    : new FirewallResponse(FirewallResponse.Result.FAILED, -1, "rule not found");
        }
        return responses;
    }

    public FirewallResponse[] clearRules(int types) {
        rules.removeIf(rule -> ofTypes(rule, types));
        return new FirewallResponse[] {success()};
    }

    public FirewallResponse enableFirewall(boolean enable) {
        enabled = enable;
        return success();
    }

    public boolean isFirewallEnabled() {
        return enabled;
    }

    public FirewallResponse[] addDomainFilterRules(List<DomainFilterRule> added) {
        domainFilterRules.addAll(added);
        return new FirewallResponse[] {success()};
    }

    public FirewallResponse[] removeDomainFilterRules(List<DomainFilterRule> removed) {
        if (removed == DomainFilterRule.CLEAR_ALL) {
            domainFilterRules.clear();
        } else {
            domainFilterRules.removeAll(removed);
        }
        return new FirewallResponse[] {success()};
    }

    public List<DomainFilterRule> getDomainFilterRules(List<String> packageNames) {
        List<DomainFilterRule> found = new ArrayList<>();
        for (DomainFilterRule rule : domainFilterRules) {
            if (packageNames == null || packageNames.contains(rule.getApplication().getPackageName())) {
                found.add(rule);
            }
        }
        return found;
    }

    public List<DomainFilterReport> getDomainFilterReport(List<String> packageNames) {
        // No traffic passes through this firewall, so nothing was ever denied.
        return Collections.emptyList();
    }

    public FirewallResponse enableDomainFilterReport(boolean enable) {
        domainFilterReportEnabled = enable;
        return success();
    }

    public boolean isDomainFilterReportEnabled() {
        return domainFilterReportEnabled;
    }
}

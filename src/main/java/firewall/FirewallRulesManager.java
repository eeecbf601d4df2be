/*
 * Controls the Firewall's domain filter rules and reporting. setRules converts DomainRule values,
 * removes every existing domain filter rule, adds the new ones and enables the domain filter
 * report. The remaining methods read rules and reports back as text or a flag. Each device call is
 * guarded by a firewall-permission check and catches SecurityException. Failures are therefore
 * logged and answered with an empty list, empty string, false or no action instead of an
 * exception.
 */
package firewall;

import app.firewall2.DomainRule;

import app.logging.Logger;

import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.net.firewall.DomainFilterReport;
import com.samsung.android.knox.net.firewall.DomainFilterRule;
import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.firewall.FirewallResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import knox.permissions.KnoxPermissionChecker;

import omd.log.LogCategory;


public class FirewallRulesManager {

    private final FirewallHolder firewallHolder;
    private final KnoxPermissionChecker permissions;

    FirewallRulesManager(FirewallHolder firewallHolder, KnoxPermissionChecker permissions) {
        this.firewallHolder = firewallHolder;
        this.permissions = permissions;
    }

    /**
     * Skips null or empty lists and missing permission. If the add throws, responses stays null
     * and only the error is logged; otherwise each response is logged beside its rule, in list
     * order.
     */
    private void addRules(Firewall firewall, List<DomainFilterRule> rules) {
        if (rules == null || rules.isEmpty()) {
            Logger.verbose(LogCategory.FIREWALL, "No domain filter rules to be added.");
            return;
        }

        if (!hasPermission()) {
            return;
        }

        FirewallResponse[] responses = null;

        try {
            responses = firewall.addDomainFilterRules(rules);
        } catch (SecurityException ex) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not add domain filter rules");
        }

        if (responses != null) {
            FirewallRulesController.logRuleResponses(rules.toArray(), responses,
                    "Failed to add domain filter rule");
        }
    }

    private List<DomainFilterReport> fetchReports() {
        if (!hasPermission()) {
            return Collections.emptyList();
        }

        final Firewall firewall = firewallHolder.getFirewall();
        if (firewall == null) {
            return Collections.emptyList();
        }

        try {
            return firewall.getDomainFilterReport(null);
        } catch (SecurityException ex) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not retrieve domain filter reports");
            return Collections.emptyList();
        }
    }

    private List<DomainFilterRule> fetchRules() {
        if (!hasPermission()) {
            return Collections.emptyList();
        }

        final Firewall firewall = firewallHolder.getFirewall();
        if (firewall == null) {
            return Collections.emptyList();
        }

        try {
            return firewall.getDomainFilterRules(null);
        } catch (SecurityException ex) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not retrieve domain filter rules");
            return Collections.emptyList();
        }
    }

    /**
     * Joins each report's toString with newlines; null or empty input gives "".
     */
    private String formatReports(List<DomainFilterReport> reports) {
        return (reports == null) ? "" :
                reports.stream()
                        .map(Object::toString)
                        .collect(Collectors.joining("\n"));
    }

    /**
     * Read and logged on every call, so one non-empty setRules checks it three times: in
     * clearRules, in addRules and before enabling the report.
     */
    private boolean hasPermission() {
        final boolean hasPermission = this.permissions.hasFirewallPermission();
        Logger.verbose(LogCategory.FIREWALL, "Is firewall permission granted? %b", hasPermission);
        return hasPermission;
    }

    /**
     * The package name falls back to "null" when the rule has no AppIdentity. For example, package
     * a.b denying x.com and y.com yields the lines "Package name:", tab a.b, "Domains:", tab
     * x.com, tab y.com.
     */
    private String describeRule(DomainFilterRule rule) {
        final AppIdentity appIdentity = rule.getApplication();
        final String packageName = appIdentity == null ? "null" : appIdentity.getPackageName();
        final String domains = rule.getDenyDomains().stream()
                .map(String::toString)
                .collect(Collectors.joining("\n\t"));

        return "Package name:\n\t" + packageName + "\n" +
                "Domains:\n\t" + domains + "\n";
    }

    private String describeRuleList(List<DomainFilterRule> rules) {
        return rules.stream()
                .map(this::describeRule)
                .collect(Collectors.joining("\n"));
    }

    /**
     * Yields "" without permission or Firewall, because fetchRules then returns an empty list.
     */
    String describeRules() {
        return describeRuleList(fetchRules());
    }

    void clearRules() {
        if (!hasPermission()) {
            return;
        }

        final Firewall firewall = firewallHolder.getFirewall();
        if (firewall == null) {
            return;
        }

        FirewallResponse[] existingResponses = null;

        try {
            // CLEAR_ALL removes all domain filter rules in one call. An IllegalStateException is
            // caught here too, and either exception leaves existingResponses null.
            existingResponses = firewall.removeDomainFilterRules(DomainFilterRule.CLEAR_ALL);
        } catch (SecurityException | IllegalStateException ex) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not remove domain filter rules");
        }

        if (existingResponses != null) {
            FirewallRulesController.logResponses(existingResponses, "Failed to remove domain filter rule");
        }
    }

    /**
     * isReportEnabled already covers the permission and Firewall checks.
     */
    String getReportText() {
        if (!isReportEnabled()) {
            return "";
        }

        return formatReports(fetchReports());
    }

    boolean isReportEnabled() {
        if (!hasPermission()) {
            return false;
        }

        final Firewall firewall = firewallHolder.getFirewall();
        if (firewall == null) {
            return false;
        }

        try {
            return firewall.isDomainFilterReportEnabled();
        } catch (SecurityException ex) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not retrieve info whether the domain filter reporting is enabled");
        }

        return false;
    }

    /**
     * Returns early only when there is no Firewall. Otherwise existing rules are cleared even for
     * null or empty input, so an empty call removes them all, while reporting is left as it was.
     */
    void setRules(DomainRule... rules) {
        final Firewall firewall = firewallHolder.getFirewall();
        if (firewall == null) {
            return;
        }

        clearRules();

        if (rules != null && rules.length > 0) {
            Logger.verbose(LogCategory.FIREWALL, "Processing %d domain filter rules.", rules.length);
            // map keeps one DomainFilterRule per DomainRule, so both logged counts are equal.
            List<DomainFilterRule> domainFilterRules = Arrays.stream(rules)
                    .map(DomainRule::toDomainFilterRule)
                    .collect(Collectors.toList());
            Logger.verbose(LogCategory.FIREWALL, "About to set %d domain filter rules.", domainFilterRules.size());
            addRules(firewall, domainFilterRules);
            // Permission is checked again, and reporting is enabled even if addRules failed.
            if (hasPermission()) {
                try {
                    firewall.enableDomainFilterReport(true);
                    Logger.verbose(LogCategory.FIREWALL, "Done setting Domain filter rules.");
                } catch (SecurityException ex) {
                    Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not enable domain filter report.");
                }
            }
        } else {
            Logger.verbose(LogCategory.FIREWALL, "No domain filter rules to add.");
        }
    }
}

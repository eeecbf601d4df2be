/*
 * Drives device firewall rules as a NetworkMonitor. observeState fetches FirewallRules from
 * FirewallRulesApi, stores them in FirewallRulesCache and applies them for the current network
 * type. onNetworkChanged does the applying: it narrows the cached rules with forNetwork, clears
 * rule types 4 and 8, sets deny rules through FirewallManager and domain filter rules through
 * FirewallRulesManager, then enables the firewall. start clears both rule sets and disables the
 * firewall, and stop drops the cache. The other getters return rule summaries or report text from
 * the two managers.
 */
package firewall;

import app.firewall2.FirewallRules;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import app.logging.Logger;

import app.network3.NetworkMonitor;
import app.network3.NetworkType;

import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.firewall.FirewallResponse;

import firewall.api.FirewallRulesApi;

import knox.permissions.KnoxPermissionChecker;

import omd.log.LogCategory;

import network3.NetworkTypeResolver;

public class FirewallRulesController implements NetworkMonitor {

    private final FirewallRulesApi rulesSource;
    private final FirewallHolder firewallHolder;
    private final FirewallManager ruleApplier;
    private final FirewallRulesManager firewallRules;
    private final NetworkTypeResolver reporter;
    private final FirewallRulesCache cache;
    private final KnoxPermissionChecker permissions;

    public FirewallRulesController(FirewallRulesApi rulesSource, FirewallHolder firewallHolder, FirewallManager ruleApplier, FirewallRulesManager firewallRules, NetworkTypeResolver reporter, FirewallRulesCache cache, KnoxPermissionChecker permissions) {
        this.rulesSource = rulesSource;
        this.firewallHolder = firewallHolder;
        this.ruleApplier = ruleApplier;
        this.firewallRules = firewallRules;
        this.reporter = reporter;
        this.cache = cache;
        this.permissions = permissions;
    }

    private static void logFetchStart(Disposable disposable) {
        Logger.verbose(LogCategory.FIREWALL, "Starting firewall rules fetch");
    }

    private static void logRetrieveError(Throwable ex) {
        Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Retrieving firewall rules failed");
    }

    /**
     * FAILED responses are logged as errors with code and rule, the message wrapped in an
     * IllegalStateException. Any other result is logged verbosely, and a null response logs
     * nothing.
     */
    private static void logResponse(Object rule, FirewallResponse response, String opFailedMsg) {
        if (response != null && response.getResult() == FirewallResponse.Result.FAILED) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, new IllegalStateException(response.getMessage()),
                    "%s\nStatus: %s\nError code: %s\n%s", opFailedMsg, response.getResult(), response.getErrorCode(), rule);
        } else if (response != null) {
            Logger.verbose(LogCategory.FIREWALL, "%s\nStatus: %s\n%s", response.getMessage(), response.getResult(), rule);
        }
    }

    private void applyRerouteRules(FirewallRules rules) {
        ruleApplier.setDenyRules(rules.getDenyRules());
    }

    private void applyDenyRules(FirewallRules rules) {
        firewallRules.setRules(rules.getDomainFilterRules());
    }

    /**
     * Returns null with no device call when permission is missing, no Firewall exists, or it is
     * already in the requested state; it also returns null when enableFirewall throws
     * SecurityException. For example, enabling an already enabled firewall returns null, which
     * logResponse ignores.
     */
    private FirewallResponse setFirewallEnabled(boolean enabled) {
        final Firewall firewall = firewallHolder.getFirewall();

        if (permissions.hasFirewallPermission() && firewall != null
                && firewall.isFirewallEnabled() != enabled) {
            try {
                return firewall.enableFirewall(enabled);
            } catch (SecurityException ex) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, ex, "Could not set firewall to %b", enabled);
            }
        }
        return null;
    }

    static void logResponses(FirewallResponse[] responses, String message) {
        for (FirewallResponse response : responses) {
            logResponse(null, response, message);
        }
    }

    /**
     * Pairs rules[i] with responses[i]. If rules is null or its length differs, it is replaced by
     * an all-null array of the response count, so 3 rules with 2 responses logs two responses
     * without rules. A null responses array logs nothing.
     */
    static void logRuleResponses(Object[] rules, FirewallResponse[] responses, String opFailedMsg) {
        if (responses != null) {
            if (rules == null || rules.length != responses.length) {
                Logger.debug(LogCategory.FIREWALL, "Rule/response count inconsistency.\nRules: %s\nResponses: %d",
                        rules == null ? "null" : String.valueOf(rules.length), responses.length);
                rules = new Object[responses.length];
            }
            for (int i = 0; i < responses.length; i++) {
                logResponse(rules[i], responses[i], opFailedMsg);
            }
        }
    }

    private void saveRules(FirewallRules rules) {
        cache.putRules(rules);
    }

    /**
     * Applies through applyDefaultRules, which rereads the cache, so saveRules must run first in
     * the doOnSuccess chain.
     */
    private void onRulesFetched(final FirewallRules rules) {
        applyDefaultRules();
    }

    private void disableFirewall() {
        final FirewallResponse response = setFirewallEnabled(false);
        logResponse(null, response, "Firewall: unable to disable");
    }

    @Override
    public void start() {
        // The cache is kept, so a later onNetworkChanged can reapply the rules.
        ruleApplier.clearAllRules();
        firewallRules.clearRules();
        // Disable firewall
        disableFirewall();
    }

    @Override
    public boolean isConnected() {
        return ruleApplier.isFirewallEnabled();
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // With nothing cached, the firewall and its rules are left as they are.
        FirewallRules globalRules = getStoredRules();
        if (globalRules == null) {
            Logger.verbose(LogCategory.FIREWALL, "Rules are null, nothing to apply.");
            return;
        }
        FirewallRules rules = globalRules.forNetwork(networkType);
        // Apply captured rules to Firewall
        ruleApplier.clearRulesOfTypes4And8();
        applyRerouteRules(rules);
        applyDenyRules(rules);
        // Enable firewall after rules were updated
        enableFirewall();
    }

    @Override
    public Completable observeState() {
        // Nothing runs until subscription. Errors are logged and still passed on, and
        // ignoreElement drops the rules so only completion or error reaches the caller.
        return rulesSource.getFirewallRules()
                .doOnSubscribe(FirewallRulesController::logFetchStart)
                .doOnSuccess(this::saveRules)
                .doOnSuccess(this::onRulesFetched)
                .doOnError(FirewallRulesController::logRetrieveError)
                .ignoreElement();
    }

    @Override
    public String getNetworkName() {
        return ruleApplier.getRulesSummaryForType4();
    }

    @Override
    public void stop() {
        // Only the cache, in memory and storage, is cleared; applied rules and the firewall state
        // stay as they are.
        cache.clear();
    }

    @Override
    public String getCarrierName() {
        return firewallRules.describeRules();
    }

    @Override
    public String getIpAddress() {
        return firewallRules.getReportText();
    }

    @Override
    public String getMacAddress() {
        return ruleApplier.getRulesSummaryForType8();
    }

    @Override
    public boolean isMetered() {
        return firewallRules.isReportEnabled();
    }

    @Override
    public String getBssid() {
        return ruleApplier.getRulesSummaryForType2();
    }

    @Override
    public String getSubtype() {
        FirewallRules globalRules = getStoredRules();
        return (globalRules == null) ? null : globalRules.toString();
    }

    public void applyDefaultRules() {
        Logger.verbose(LogCategory.FIREWALL, "Setting rules");
        // Uses the network type that NetworkTypeResolver reports at this moment.
        onNetworkChanged(reporter.currentNetworkType());
    }

    void enableFirewall() {
        final FirewallResponse response = setFirewallEnabled(true);
        logResponse(null, response, "Firewall: Unable to enable");
    }

    public FirewallRules getStoredRules() {
        return cache.getRules();
    }
}

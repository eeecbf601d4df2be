/*
 * Keeps a Knox firewall's rules in step with a list of app deny rules, and clears, checks and
 * summarizes rules by numeric type. Each public operation first asks firewallProvider for a
 * Firewall and does nothing, or reports no rules, when it gets null. Every Knox call sits behind
 * knoxPermissionsController.hasFirewallPermission() and a try block, so a missing permission or a
 * caught exception becomes a null result that callers skip. Deny rules flow from DenyRule objects
 * through toFirewallRules to replaceRules, which reads the current rules of that type, lets
 * firewallRulesHelper compare them with the new ones, then removes and adds.
 */
package firewall

import app.devicepolicy.DevicePolicyHelper
import app.firewall2.DenyRule
import app.firewall3.FirewallRuleDiffer
import app.logging.Logger
import com.samsung.android.knox.net.firewall.Firewall
import com.samsung.android.knox.net.firewall.FirewallResponse
import com.samsung.android.knox.net.firewall.FirewallRule
import knox.permissions.KnoxPermissionChecker
import omd.log.LogCategory
import java.util.LinkedList

/**
 * The four constructor dependencies are the only fields and are never reassigned, so no rule state
 * is kept between calls and each call reads the firewall afresh.
 */
@SuppressWarnings("ConstantConditions")
class FirewallManager(
        private val installedAppsInfoProvider: DevicePolicyHelper,
        private val firewallProvider: FirewallHolder,
        private val firewallRulesHelper: FirewallRuleDiffer,
        private val knoxPermissionsController: KnoxPermissionChecker
) {
    /**
     * Replaces the type 2 rules with rules built from the given deny rules; with no firewall it
     * returns after the first debug line, so the closing log line never appears.
     */
    fun setDenyRules(denyFirewallRules: Array<DenyRule>) {
        Logger.debug(LogCategory.FIREWALL, "----- About to set deny rules -----")
        val firewall = firewallProvider.getFirewall() ?: return
        replaceRules(firewall, toFirewallRules(denyFirewallRules), 2)
        Logger.debug(LogCategory.FIREWALL, "----- Done setting deny rules -----")
    }

    /**
     * Flattens each kept DenyRule's buildRules() output into one list in input order; two kept
     * packages yielding 3 and 2 rules give 5 rules, and an empty array gives an empty list.
     */
    fun toFirewallRules(denyRules: Array<DenyRule>): List<FirewallRule> {
        val firewallRules = LinkedList<FirewallRule>()
        for (rule in denyRules) {
            val targetPackage = rule.packageName
            // Rules whose package is null or not installed are dropped here rather than sent to
            // the firewall.
            if (!isDenyTarget(targetPackage)) continue
            val ruleList = rule.buildRules()
            firewallRules.addAll(ruleList)
        }
        return firewallRules
    }

    fun clearAllRules() {
        val firewall = firewallProvider.getFirewall() ?: return
        // 15 serves both as the clear type and as the mask named in the failure message; a null
        // result, from missing permission or a caught exception, logs nothing.
        clearRules(firewall, 15)?.let {
            FirewallRulesController.logResponses(
                    it,
                    "Failed to clear " + FirewallRuleDiffer.describeMask(15)
            )
        }
    }

    /**
     * Unlike clearAllRules, both clear results are discarded, and type 8 is still cleared when
     * clearing type 4 fails.
     */
    fun clearRulesOfTypes4And8() {
        val firewall = firewallProvider.getFirewall()
        firewall?.apply {
            clearRules(this, 4)
            clearRules(this, 8)
        }
    }

    fun isFirewallEnabled(): Boolean {
        var isEnabled = false
        try {
            // A null firewall yields false here, as does a SecurityException caught below.
            isEnabled = firewallProvider.getFirewall()?.isFirewallEnabled ?: false
        } catch (se: SecurityException) {
            Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Could not retrieve info whether the firewall rules are enabled")
        }

        return isEnabled
    }

    fun getRulesSummaryForType2() = getRulesSummary(2)
    fun getRulesSummaryForType8() = getRulesSummary(8)
    fun getRulesSummaryForType4() = getRulesSummary(4)

    /**
     * Queries the type three times, once per status, so one summary costs up to three Knox calls;
     * without a firewall all three sections read "no rules".
     */
    private fun getRulesSummary(type: Int): String {
        val firewall = firewallProvider.getFirewall() ?: return formatAllRules(null, null, null)
        return formatAllRules(
                getRulesByStatus(firewall, type, FirewallRule.Status.ENABLED),
                getRulesByStatus(firewall, type, FirewallRule.Status.DISABLED),
                getRulesByStatus(firewall, type, FirewallRule.Status.PENDING))
    }

    private fun isDenyTarget(target: String?): Boolean {
        // "*" is accepted without an install check; any other non-null name must belong to an
        // installed package.
        return target != null &&
                (target == "*" || installedAppsInfoProvider.isPackageInstalled(target))
    }

    /**
     * An empty list makes no Knox call; otherwise each rule is logged against its response, and a
     * null response array from addRulesToFirewall is still passed on to logRuleResponses.
     */
    private fun addRules(firewall: Firewall, newRules: List<FirewallRule>, type: Int) {
        if (newRules.isNotEmpty()) {
            val rules = newRules.toTypedArray()
            FirewallRulesController.logRuleResponses(
                    rules,
                    addRulesToFirewall(firewall, rules),
                    "Firewall: Failed to add " + FirewallRuleDiffer.describeMask(type)
            )
        }
    }

    private fun removeRules(rules: List<FirewallRule>, type: Int) {
        // Fetches the firewall from the provider again instead of taking it as a parameter, so a
        // null result there skips the removal entirely.
        val firewall = firewallProvider.getFirewall() ?: return
        var allResponses: Array<FirewallResponse>? = null
        if (knoxPermissionsController.hasFirewallPermission()) {
            try {
                // Only SecurityException, IllegalStateException and NullPointerException are
                // caught; any other exception reaches the caller of replaceRules.
                allResponses = firewall.removeRules(rules.toTypedArray())
            } catch (se: SecurityException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Unable to remove rules")
            } catch (ise: IllegalStateException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, ise, "Unable to remove rules")
            } catch (npe: NullPointerException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, npe, "Unable to remove rules")
            }
        }
        allResponses?.apply {
            FirewallRulesController.logResponses(
                    this,
                    "Failed to remove " + FirewallRuleDiffer.describeMask(type)
            )
        }
    }

    private fun replaceRules(firewall: Firewall, newRules: List<FirewallRule>, type: Int) {
        val start = System.currentTimeMillis()
        Logger.debug(LogCategory.FIREWALL, "Updating %d rules of type %d", newRules.size, type)
        // A null result, from missing permission or a SecurityException, is treated as an empty
        // firewall, so every new rule will be added.
        val oldRules = getRulesByType(firewall, type)?.toMutableList() ?: mutableListOf()
        // Both lists are mutable copies, so removeSharedRules can edit them without touching the
        // caller's newRules.
        val rulesToAdd = newRules.toMutableList()
        // Whatever this call leaves in oldRules is what gets removed, and whatever it leaves in
        // rulesToAdd is what gets added.
        firewallRulesHelper.removeSharedRules(oldRules, rulesToAdd)
        // Removal runs before adding, and removeRules is called even when oldRules is empty.
        removeRules(oldRules, type)
        addRules(firewall, rulesToAdd, type)
        Logger.debug(LogCategory.FIREWALL, "removed %d and added %d rules of type %d, it took %dms",
                oldRules.size,
                newRules.size,
                type,
                System.currentTimeMillis() - start
        )
    }

    private fun getRulesByType(firewall: Firewall, ruleType: Int): Array<FirewallRule>? {
        var rules: Array<FirewallRule>? = null
        if (knoxPermissionsController.hasFirewallPermission()) {
            try {
                rules = firewall.getRules(ruleType, null)
            } catch (se: SecurityException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Could not get rules")
            }
        }

        return rules
    }

    private fun getRulesByStatus(
            firewall: Firewall,
            ruleType: Int,
            status: FirewallRule.Status
    ): Array<FirewallRule>? {
        var rules: Array<FirewallRule>? = null
        if (knoxPermissionsController.hasFirewallPermission()) {
            try {
                rules = firewall.getRules(ruleType, status)
            } catch (se: SecurityException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Could not get firewall rules by rule type and status")
            }
        } else {
            // Only this query logs a missing permission; the other helpers return null silently.
            Logger.debug(LogCategory.FIREWALL, "Firewall permission not granted")
        }

        return rules
    }

    /**
     * Returns null both when permission is missing and when a SecurityException or
     * IllegalStateException is caught, so callers cannot tell the two apart.
     */
    private fun clearRules(firewall: Firewall, type: Int): Array<FirewallResponse>? {
        var responses: Array<FirewallResponse>? = null
        if (knoxPermissionsController.hasFirewallPermission()) {
            try {
                responses = firewall.clearRules(type)
            } catch (se: SecurityException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Unable to clear rules (%d)", type)
            } catch (ise: IllegalStateException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, ise, "Unable to clear rules (%d)", type)
            }
        }

        return responses
    }

    /**
     * Follows the same contract as clearRules: the Knox responses on success, null on missing
     * permission or a caught exception.
     */
    private fun addRulesToFirewall(firewall: Firewall, rules: Array<FirewallRule>): Array<FirewallResponse>? {
        if (knoxPermissionsController.hasFirewallPermission()) {
            try {
                return firewall.addRules(rules)
            } catch (se: SecurityException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, se, "Could not add rules")
            } catch (ise: IllegalStateException) {
                Logger.errorWithThrowable(LogCategory.FIREWALL, ise, "Could not add rules")
            }
        }

        return null
    }

    /**
     * Formats rules set on Knox firewall in this phone for our observability
     */
    companion object {
        private fun formatRuleArray(rules: Array<FirewallRule>?): String {
            // A null array reads "no rules", whereas an empty array prints as "[]", so the summary
            // tells a failed query apart from an empty result.
            return if (rules == null) {
                "no rules"
            } else {
                val summary = rules.contentToString()
                // Each non-null array is also written to the debug log as it is formatted.
                Logger.debug(LogCategory.FIREWALL, "set rules:n%s", summary)
                summary
            }
        }

        private fun formatAllRules(
                enabledRules: Array<FirewallRule>?,
                disabledRules: Array<FirewallRule>?,
                pendingRules: Array<FirewallRule>?
        ): String {
            // trimIndent strips the shared indentation and the blank first and last lines, giving
            // three lines such as "enabled:[]", "disabled:no rules", "pending:no rules".
            return """
            enabled:${formatRuleArray(enabledRules)}
            disabled:${formatRuleArray(disabledRules)}
            pending:${formatRuleArray(pendingRules)}
            """.trimIndent()
        }
    }
}

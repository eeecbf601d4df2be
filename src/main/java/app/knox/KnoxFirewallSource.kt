/*
 * Gathers firewall rules from the enterprise device manager as strings, grouped by status and then
 * by rule type. rules queries each status through collectRules, which queries each type through
 * getRuleList. Null means nothing was found, and it moves upward only when every list below it is
 * null. A SecurityException gives an empty list instead.
 */
package app.knox

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.firewall.Firewall
import com.samsung.android.knox.net.firewall.FirewallRule.Status
import knox.permissions.KnoxPermissionChecker
import timber.log.Timber

class KnoxFirewallSource(
    private val enterpriseDeviceManager: EnterpriseDeviceManager,
    private val knoxPermissionsController: KnoxPermissionChecker
) : FirewallSource {

    private fun getRuleList(firewall: Firewall, type: Int, status: Status): List<String>? {
        // We don't emit the error state (null) on not having Knox permissions.
        if (!knoxPermissionsController.hasFirewallPermission()) {
            return emptyList()
        }

        return try {
            val list = firewall.getRules(type, status)
            // An empty result is reported as null, so a status with no rules of any type collapses
            // to null.
            if (list == null || list.isEmpty()) {
                return null
            }

            // Each rule becomes its toString text.
            mutableListOf<String>().also { result ->
                list.forEach { rule ->
                    result.add(rule.toString())
                }
            }
        } catch (ex: SecurityException) {
            // The exception is logged and handled like missing permission, so a failing query
            // never makes the result null.
            Timber.e(ex, "Could not get a string list of rules of a specific type")
            emptyList()
        }
    }

    // Rule types are queried one by one with the flags 1, 2, 4 and 8.
    private fun collectRules(firewall: Firewall, status: Status): FirewallRuleLists? {
        val ipRules = getRuleList(firewall, 1, status)
        val portRules = getRuleList(firewall, 2, status)
        val macRules = getRuleList(firewall, 4, status)
        val dnsRules = getRuleList(firewall, 8, status)

        // Any non-null list keeps the group: two null lists and two empty ones still give a
        // FirewallRuleLists.
        return if (ipRules == null && portRules == null && macRules == null && dnsRules == null) {
            null
        } else {
            FirewallRuleLists(
                ipRules = ipRules,
                portRules = portRules,
                macRules = macRules,
                dnsRules = dnsRules
            )
        }
    }

    override val rules: FirewallRulesStats?
        get() {
            // Without a firewall object, no status is queried at all.
            val firewall = enterpriseDeviceManager.firewall
                ?: return null

            val disabledRules = collectRules(firewall, Status.DISABLED)
            val pendingRules = collectRules(firewall, Status.PENDING)
            // ENABLED is always queried, so enabled rules are reported even when there are neither
            // DISABLED nor PENDING rules.
            val enabledRules = collectRules(firewall, Status.ENABLED)

            return if (enabledRules == null && pendingRules == null && disabledRules == null) {
                null
            } else {
                FirewallRulesStats(
                    rulesEnabled = enabledRules,
                    rulesPending = pendingRules,
                    rulesDisabled = disabledRules
                )
            }
        }
}

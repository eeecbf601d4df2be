/*
 * Converts Knox firewall rule fields to and from short text names, and removes the rules two lists
 * have in common. The companion helpers map port locations and network interfaces to "local",
 * "remote", "data", "wifi" or "*" and back, turn an action bitmask into words, and read or replace
 * a rule's package name. removeSharedRules wraps each rule through toRuleWrapper, intersects the
 * two wrapper lists, and rewrites both caller lists in place so that each keeps only what the
 * other lacks.
 */
package app.firewall3

import app.firewall2.DenyRule
import app.firewall.FirewallRuleWrapper
import omd.log.LogCategory
import app.logging.Logger
import com.samsung.android.knox.AppIdentity
import com.samsung.android.knox.net.firewall.Firewall
import com.samsung.android.knox.net.firewall.FirewallRule

open class FirewallRuleDiffer {

    companion object {

        /** Describes [mask], of which each bit represents one rule action, in a readable format.  */
        fun describeMask(mask: Int): String {
            // Each set bit adds one word in ascending bit order, and "rule" ends the text, so mask
            // 5 gives "allow redirect rule". Exactly 15 gives "all rules", while 0 or 16 gives an
            // empty string.
            val readableMask = StringBuilder()
            if (mask == 15) {
                readableMask.append("all rules")
            } else {
                if (mask and 1 == 1) readableMask.append("allow ")
                if (mask and 2 == 2) readableMask.append("deny ")
                if (mask and 4 == 4) readableMask.append(
                    "redirect "
                )
                if (mask and 8 == 8) readableMask.append(
                    "exception "
                )
                if (readableMask.isNotEmpty()) readableMask.append("rule")
            }
            return readableMask.toString()
        }


        @JvmStatic
        fun portLocationName(portLocation: Firewall.PortLocation): String? =
            when (portLocation) {
                Firewall.PortLocation.LOCAL -> "local"
                Firewall.PortLocation.REMOTE -> "remote"
                Firewall.PortLocation.ALL -> "*"
                else -> null
            }

        @JvmStatic
        fun interfaceFromName(netInf: String): Firewall.NetworkInterface = when {
            "*".equals(netInf, true) -> Firewall.NetworkInterface.ALL_NETWORKS
            "data".equals(netInf, true) -> Firewall.NetworkInterface.MOBILE_DATA_ONLY
            "wifi".equals(netInf, true) -> Firewall.NetworkInterface.WIFI_DATA_ONLY
            else -> throw IllegalArgumentException("interface format unsupported: $netInf")
        }

        @JvmStatic
        fun interfaceName(intf: Firewall.NetworkInterface): String =
            when (intf) {
                Firewall.NetworkInterface.ALL_NETWORKS -> "*"
                Firewall.NetworkInterface.MOBILE_DATA_ONLY -> "data"
                Firewall.NetworkInterface.WIFI_DATA_ONLY -> "wifi"
                else -> {
                    val netInf = intf.toString()
                    Logger.w("Firewall: Interface is not data nor wifi: $intf ")
                    netInf
                }
            }

        @JvmStatic
        fun packageNameOf(firewallRule: FirewallRule): String? {
            val packageName = firewallRule.application?.packageName

            return if ("*" == packageName)
                "*" else
                packageName
        }

        @JvmStatic
        fun normalizePackageName(packageName: String?): String? =
            if ("*" == packageName)
                "*" else packageName

        @JvmStatic
        fun portLocationFromName(portLocation: String): Firewall.PortLocation {
            // Inverse of portLocationName: "local" and "remote" ignore case, "*" must match
            // exactly, and anything else throws.
            return when {
                portLocation.equals("local", true) -> Firewall.PortLocation.LOCAL
                portLocation.equals("remote", true) -> Firewall.PortLocation.REMOTE
                portLocation == "*" -> Firewall.PortLocation.ALL
                else -> throw java.lang.IllegalArgumentException("port location is not local, remote or *. $portLocation")
            }
        }

        @JvmStatic
        fun withPackageName(firewallRule: FirewallRule, packageName: String?): FirewallRule {
            // Changes the rule in place and returns the same instance; its application becomes a
            // new AppIdentity holding only the package name.
            val appIdentity = AppIdentity().apply { this.packageName = packageName }

            return firewallRule.apply { application = appIdentity }
        }
    }

    private fun toRuleWrapper(rule: FirewallRule): FirewallRuleWrapper? =
        when (FirewallRule.RuleType.DENY) {
            rule.ruleType -> DenyRule(rule)
            else -> {
                Logger.w("Firewall: Unsupported rule type: %s", rule.ruleType)
                null
            }
        }

    open fun removeSharedRules(oldRules: MutableList<FirewallRule>, newRules: MutableList<FirewallRule>) {
        Logger.verbose(LogCategory.FIREWALL, "Finding shared rules between ${oldRules.size} old and ${newRules.size} new")

        // Rules that get no wrapper are dropped here, so they are missing from both lists once
        // those are rewritten below.
        val leftWrappers = oldRules.mapNotNull(this::toRuleWrapper).toMutableList()
        val rightWrappers = newRules.mapNotNull(this::toRuleWrapper).toMutableList()

        val sharedWrappers = leftWrappers.intersect(rightWrappers)
        Logger.verbose(LogCategory.FIREWALL, sharedWrappers.size.toString() + " rules are the same")

        // removeAll drops every element equal to a shared wrapper, duplicates included, and the
        // mapNotNull below also drops wrappers whose toRule returns null.
        leftWrappers.removeAll(sharedWrappers)
        val newLeftRules = leftWrappers.mapNotNull { it.toRule() }
        oldRules.clear()
        oldRules.addAll(newLeftRules)

        rightWrappers.removeAll(sharedWrappers)
        val newRightRules = rightWrappers.mapNotNull { it.toRule() }
        newRules.clear()
        newRules.addAll(newRightRules)
    }

}

package app.firewall

import com.samsung.android.knox.net.firewall.FirewallRule

/**
 * A rule of the app's firewall policy that stands for a Knox firewall rule; equal wrappers stand
 * for the same rule.
 */
interface FirewallRuleWrapper {
    fun toRule(): FirewallRule?
}

/*
 * Reports no firewall data, because its rules property always returns null.
 */
package app.knox

class NullFirewallSource : FirewallSource {

    override val rules: FirewallRulesStats?
        get() = null
}

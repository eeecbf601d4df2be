package app.knox

/**
 * The firewall's rules by state, as the status update reports them; null for a state without
 * rules.
 */
data class FirewallRulesStats(val rulesEnabled: FirewallRuleLists?, val rulesPending: FirewallRuleLists?, val rulesDisabled: FirewallRuleLists?)

/**
 * One state's rules by type; null for a type without rules in that state.
 */
data class FirewallRuleLists(val ipRules: List<String>?, val portRules: List<String>?, val macRules: List<String>?, val dnsRules: List<String>?)

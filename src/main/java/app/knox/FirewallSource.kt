/*
 * Exposes firewall rule statistics, or null when none are available.
 */
package app.knox

interface FirewallSource {
    val rules: FirewallRulesStats?
}

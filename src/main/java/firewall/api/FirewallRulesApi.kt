package firewall.api

import app.firewall2.FirewallRules
import app.network.annotation.GetRequest
import app.rx.Single

interface FirewallRulesApi {
    /**
     * Fetches firewall rules for one device, keyed by customerId and guid.
     */
    @GetRequest("v3/customers/{customerId}/devices/{guid}/firewallRules")
    fun getFirewallRules(): Single<FirewallRules>
}

/*
 * Builds the Retrofit implementation of the firewall rules API from a configured Retrofit
 * instance.
 */
package app.firewall

import firewall.api.FirewallRulesService
import retrofit2.Retrofit

interface FirewallServices {
    companion object FirewallServiceFactory {
        fun createService(adapter: Retrofit): FirewallRulesService {
            return adapter.create(FirewallRulesService::class.java)
        }
    }
}

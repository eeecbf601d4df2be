/*
 * Retrofit interface that fetches the device's firewall rules as a single RxJava response.
 */
package firewall.api

import app.firewall2.FirewallRules
import retrofit2.http.GET
import io.reactivex.Single

interface FirewallRulesApi {
    @GET("v3/customers/{customerId}/devices/{guid}/firewallRules")
    fun getFirewallRules(): Single<FirewallRules>
}

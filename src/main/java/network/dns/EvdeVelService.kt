/*
 * Declares a suspending Retrofit POST to v2/dns/resolver that sends a NetworkInterfaceRequest and
 * returns a DnsResponse.
 */
package network.dns

import app.dns.DnsResponse
import dns.model.NetworkInterfaceRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface EvdeVelService {

    @Headers("Connection: keep-alive")
    @POST("v2/dns/resolver")
    suspend fun resolve(@Body interfaceRequest: NetworkInterfaceRequest): DnsResponse

}

/*
 * Retrofit interface that fetches a device's capabilities with a suspending GET request.
 */
package api2

import retrofit2.http.GET
import service.capabilities.ServiceCapabilitiesResponse

interface DeviceCapabilitiesService {
    @GET("/v2/devices/{guid}/capabilities")
    suspend fun fetchCapabilities(): ServiceCapabilitiesResponse
}

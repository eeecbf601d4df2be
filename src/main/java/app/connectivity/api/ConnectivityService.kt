/*
 * Declares a Retrofit endpoint that posts VPN settings and delivers the single response through an
 * RxJava Single.
 */
package app.connectivity.api

import app.connectivity.model.VpnSettingsRequest
import app.connectivity.model.VpnSettingsResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ConnectivityService {
  @POST("/v3/vpn-settings") fun postVpnSettings(@Body settings: VpnSettingsRequest): Single<VpnSettingsResponse>
}

package app.connectivity.api

import app.connectivity.model.VpnSettingsRequest
import app.connectivity.model.VpnSettingsResponse
import g10.a_2
import g10.p_2
import lw.y_2

interface ConnectivityService {
  @p_2("/v3/vpn-settings") fun postVpnSettings(@a_2 settings: VpnSettingsRequest): y_2<VpnSettingsResponse>
}

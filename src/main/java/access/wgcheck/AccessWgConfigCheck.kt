/*
 * Reports whether the WireGuard controller can supply a configuration, as one connectivity check
 * with a one-second timeout. A non-null config passes and is carried in the result. A null config
 * sends an analytics event and fails with the string id from the provider.
 */
package access.wgcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheck
import app.sylatra.ErrorCodeResult
import app.sylatra.VpnConfigResult
import app.vpn.tunnel.WgVpnControllerImpl as WgVpnController

class AccessWgConfigCheck(
    private val wgVpnControllerImpl: WgVpnController,
    private val analyticsManager: AnalyticsLogger,
    private val accessWgConfigStringIdProvider: AccessWgConfigStringIdProvider
) : ConnectivityCheck {
    companion object {
        /**
         * 1 * 1000 = 1000 ms, so one second, exposed through timeoutMillis.
         */
        private const val TIMEOUT_MS: Long = 1 * 1000
    }

    override val timeoutMillis: Long
        get() = TIMEOUT_MS

    override suspend fun performCheck(): CheckStateHolder {
        val config = wgVpnControllerImpl.getRedactedConfig()
        if (config != null) {
            return CheckStateHolder(ConnectionCheckStatus.PASSED, VpnConfigResult(config))
        }

        analyticsManager.newEvent("cc_access_wg_config_failed").send()
        return CheckStateHolder(ConnectionCheckStatus.FAILED, ErrorCodeResult(accessWgConfigStringIdProvider.getStringId()))
    }
}

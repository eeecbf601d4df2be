package app.evdevel

import com.galnovel.lorrotro.evdevel.data.model.VpnConfig

interface VpnConfigProvider {

    /**
     * Non-null, so every implementation must always supply a configuration.
     */
    val vpnConfig: VpnConfig
}

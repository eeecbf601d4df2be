package app.evdevel

import com.galnovel.lorrotro.evdevel.data.model.VpnConfig

interface VpnConfigProvider {

    /**
     * Null until a configuration has been set.
     */
    val vpnConfig: VpnConfig?
}

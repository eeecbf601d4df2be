/*
 * Brief check result wrapping a VpnConfig object.
 */
package app.sylatra

import com.galnovel.lorrotro.wireguard.data.model.VpnConfig

class VpnConfigResult(val vpnConfig: VpnConfig) : CheckResult()

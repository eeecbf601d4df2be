package response.mapping

import app.util3.isTrue
import capabilities.ServiceCapabilities
import capabilities.ServiceCapabilities.Lorrotro.Proxy2
import capabilities.ServiceCapabilities.Lorrotro.Vpn
import service.capabilities.ServiceCapabilitiesResponse

open class LorrotroMapper {
    open fun map(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): ServiceCapabilities.Lorrotro {
        // A VPN counts as present only for the SAL or WG types. A vpn block with any other type is
        // disabled.
        val vpnExists = isSalOrWg(lorrotro)
        // The proxy is enabled whenever a proxy block exists, even when its type maps to NONE.
        val proxyExists = hasPacInfo(lorrotro)
        val lorrotroEnabled = proxyExists || vpnExists

        // Mandatory and network type are still mapped when the VPN is disabled, so they may hold
        // non-default values.
        val vpnObj = Vpn(
            enabled = vpnExists,
            type = mapGatewayType(lorrotro?.vpn?.type),
            mandatory = lorrotro?.vpn?.mandatory == true,
            networkType = mapNetworkType(lorrotro?.vpn?.`interface`)
        )

        val pacObj = Proxy2(
            enabled = proxyExists,
            type = mapPacType(lorrotro?.proxy?.type),
            mandatoryForCellular = lorrotro?.proxy?.legacyKnoxApnEnabled == true
        )

        return ServiceCapabilities.Lorrotro(
            enabled = lorrotroEnabled,
            vpn = vpnObj,
            proxy = pacObj
        )
    }

    open fun hasPacInfo(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): Boolean {
        return lorrotro?.proxy != null
    }

    open fun isSalOrWg(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): Boolean {
        val type = lorrotro?.vpn?.type
        return type?.let {
            it == ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.SAL
                    || it == ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.WG
        }.isTrue()
    }

    open fun mapPacType(type: ServiceCapabilitiesResponse.Lorrotro.Proxy2.ProxyType?): Proxy2.ProxyType {
        return when (type) {
            ServiceCapabilitiesResponse.Lorrotro.Proxy2.ProxyType.EXTERNAL_PAC -> Proxy2.ProxyType.EXTERNAL_PAC
            // The names differ between the two enums: APN maps to CELL and GHP maps to CELL_WIFI.
            ServiceCapabilitiesResponse.Lorrotro.Proxy2.ProxyType.APN -> Proxy2.ProxyType.CELL
            ServiceCapabilitiesResponse.Lorrotro.Proxy2.ProxyType.GHP -> Proxy2.ProxyType.CELL_WIFI
            else -> Proxy2.ProxyType.NONE
        }
    }

    open fun mapNetworkType(type: ServiceCapabilitiesResponse.Lorrotro.Vpn.InterfaceType?): Vpn.VpnInterfaceType {
        return when (type) {
            ServiceCapabilitiesResponse.Lorrotro.Vpn.InterfaceType.CELL -> Vpn.VpnInterfaceType.CELL
            ServiceCapabilitiesResponse.Lorrotro.Vpn.InterfaceType.WIFI -> Vpn.VpnInterfaceType.WIFI
            ServiceCapabilitiesResponse.Lorrotro.Vpn.InterfaceType.CELL_WIFI -> Vpn.VpnInterfaceType.CELL_WIFI
            else -> Vpn.VpnInterfaceType.NONE
        }
    }

    open fun mapGatewayType(type: ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType?): Vpn.VpnType {
        // Any other type, including null, maps to NONE. This matches isSalOrWg, where only WG and
        // SAL count as a VPN.
        return when (type) {
            ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.WG -> Vpn.VpnType.WG
            ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.SAL -> Vpn.VpnType.SAL
            else -> Vpn.VpnType.NONE
        }
    }
}

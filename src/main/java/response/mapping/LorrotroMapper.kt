/*
 * Builds the Lorrotro capability, made of a VPN part and a proxy part, from the optional response
 * section. map first decides whether each part exists: the VPN only for SAL or WG types, and the
 * proxy whenever a proxy block is present. The whole capability is enabled if either part exists.
 * The remaining fields go through small enum mappers that fall back to NONE on null or unmatched
 * input.
 */
package response.mapping

import app.util3.isTrue
import capabilities.ServiceCapabilities
import capabilities.ServiceCapabilities.Lorrotro.Proxy
import capabilities.ServiceCapabilities.Lorrotro.Vpn
import service.capabilities.ServiceCapabilitiesResponse

open class LorrotroMapper {
    open fun map(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): ServiceCapabilities.Lorrotro {
        // isSalOrWg matches mapGatewayType, so the VPN is enabled exactly when its mapped type is
        // not NONE.
        val vpnExists = isSalOrWg(lorrotro)
        val proxyExists = hasPacInfo(lorrotro)
        val lorrotroEnabled = proxyExists || vpnExists

        // mandatory and interfaceType are read even when the VPN is disabled, so a disabled VPN
        // may still carry them.
        val vpnObj = Vpn(
            isEnabled = vpnExists,
            type = mapGatewayType(lorrotro?.vpn?.type),
            mandatory = lorrotro?.vpn?.mandatory == true,
            interfaceType = mapNetworkType(lorrotro?.vpn?.interfaceType)
        )

        // The proxy counts as enabled even if its type maps to NONE, because hasPacInfo only
        // checks that the block exists.
        val pacObj = Proxy(
            isEnabled = proxyExists,
            type = mapPacType(lorrotro?.proxy?.type),
            legacyKnoxApnEnabled = lorrotro?.proxy?.legacyKnoxApnEnabled == true
        )

        return ServiceCapabilities.Lorrotro(
            isEnabled = lorrotroEnabled,
            vpn = vpnObj,
            proxy = pacObj
        )
    }

    open fun hasPacInfo(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): Boolean {
        return lorrotro?.proxy != null
    }

    open fun isSalOrWg(lorrotro: ServiceCapabilitiesResponse.Lorrotro?): Boolean {
        val type = lorrotro?.vpn?.type
        return isTrue(type?.let {
            it == ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.SAL
                    || it == ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.WG
        })
    }

    open fun mapPacType(type: ServiceCapabilitiesResponse.Lorrotro.Proxy.ProxyType?): Proxy.ProxyType {
        return when (type) {
            ServiceCapabilitiesResponse.Lorrotro.Proxy.ProxyType.EXTERNAL_PAC -> Proxy.ProxyType.EXTERNAL_PAC
            // Response names differ here: APN becomes CELL and GHP becomes CELL_WIFI.
            ServiceCapabilitiesResponse.Lorrotro.Proxy.ProxyType.APN -> Proxy.ProxyType.CELL
            ServiceCapabilitiesResponse.Lorrotro.Proxy.ProxyType.GHP -> Proxy.ProxyType.CELL_WIFI
            else -> Proxy.ProxyType.NONE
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
        return when (type) {
            ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.WG -> Vpn.VpnType.WG
            ServiceCapabilitiesResponse.Lorrotro.Vpn.VpnType.SAL -> Vpn.VpnType.SAL
            else -> Vpn.VpnType.NONE
        }
    }
}

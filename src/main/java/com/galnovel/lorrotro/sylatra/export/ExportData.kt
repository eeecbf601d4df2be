/*
 * Holds a snapshot of device network state for export: VPN configs, network interfaces, carrier
 * details, connectivity check results and badge pass info, grouped in nested data classes. Every
 * class carries @Keep so code shrinkers leave it in place.
 */
package com.galnovel.lorrotro.sylatra.export

import androidx.annotation.Keep
import carrier.CarrierSnapshot
import com.galnovel.interfaces.badge.BadgePassInfo
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import java.net.InetAddress

/**
 * Only backgroundDataRestrictionState has a default, so callers may omit it. The second VpnConfig
 * is fully qualified because the imported name already refers to the wireguard type.
 */
@Keep
data class ExportData(
    val backgroundDataRestrictionState: String = "",
    val isAirplaneModeOn: Boolean,

    val wgVpnConfig: VpnConfig?,
    val dnspConfig: com.galnovel.lorrotro.evdevel.data.model.VpnConfig?,

    val activeInterface: NetworkInterface?,
    val allInterfaces: List<NetworkInterface>,

    val vpnSettings: String,

    val carrierInfo: CarrierInfo,

    val connectivityCheckStates: Map<String, List<Check>>,

    val badgePassInfo: BadgePassInfo?
) {
    @Keep
    data class NetworkInterface(
        val capabilities: List<String>,
        val transportTypes: List<String>,
        val name: String,
        val ipAddresses: List<String>,
        val routes: List<RouteData>
    ) {
        /**
         * The destination is kept as text, while the gateway is an InetAddress that may be null.
         */
        @Keep
        data class RouteData(
            val destination: String,
            val gateway: InetAddress?
        )
    }

    @Keep
    data class CarrierInfo(
        val mcc: String,
        val mnc: String,
        val carrierName: String,
        val isoCountryCode: String,
        val apn: String?,
        val user: String?,
        val password: String?,
        val ipAddress: String?
    ) {
        companion object {
            /**
             * Arguments are positional, so their order must match the constructor. Swapping two
             * String fields such as mcc and mnc would still compile.
             */
            fun fromCarrier(carrier: CarrierSnapshot): CarrierInfo {
                return CarrierInfo(
                    carrier.mcc,
                    carrier.mnc,
                    carrier.carrierName,
                    carrier.isoCountryCode,
                    carrier.apn,
                    carrier.user,
                    carrier.password,
                    carrier.ipAddress
                )
            }
        }
    }

    /**
     * connectivityCheckStates groups lists of these under string keys.
     */
    @Keep
    data class Check(
        val name: String,
        val state: String,
        val moreInfoInScreen: String?,
        val moreInfoInDialog: String?
    )
}

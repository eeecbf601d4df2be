/*
 * Builds a SubscriberInfo snapshot from the SIM and network state, the cellular IP address and the
 * current service profile's APN credentials.
 */
package app.telephony

import android.telephony.TelephonyManager
import javax.inject.Provider
import network2.IpAddressProvider
import service.state.ServiceState
import subscriber.SubscriberInfo

open class SubscriberInfoProvider(private val profileManagerProvider: Provider<ServiceState>,
                                  private val systemTelephonyManager: TelephonyManager,
                                  private val networkInterfacesProvider: IpAddressProvider) {

    open fun createSubscriberInfo(): SubscriberInfo {
        val profile = profileManagerProvider.get().config
        var carrierName = systemTelephonyManager.simOperatorName
        val roaming = systemTelephonyManager.isNetworkRoaming

        // Falls back to the network operator name only when the SIM has no operator name and the
        // device is not roaming, because while roaming the network operator is not the home one.
        if (carrierName.isEmpty() && !roaming) {
            carrierName = systemTelephonyManager.networkOperatorName
        }

        val countryIso = systemTelephonyManager.simCountryIso
        val simOperator = systemTelephonyManager.simOperator
        val mcc = TelephonyInfo.extractMcc(simOperator)
        val mnc = TelephonyInfo.extractMnc(simOperator)
        val cellularAddress = networkInterfacesProvider.getCellularIpAddress()
        // apn, user and password are null when the service state has no config.
        return SubscriberInfo(mcc, mnc, carrierName, countryIso, profile?.apn,
                profile?.user, profile?.password, cellularAddress)
    }
}

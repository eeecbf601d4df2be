/*
 * Gathers a diagnostic snapshot by querying each injected provider once and bundling the results
 * with check states supplied by the caller, then can turn it into JSON. Every value is read at
 * call time, so two calls can differ if the device state changes in between.
 */
package app.vpn

import app.connectivity3.AirplaneModeChecker
import app.device2.DeviceInfo
import app.evdevel.VpnConfigProvider
import app.telephony.SubscriberInfoProvider
import app.vpn.tunnel.WgVpnControllerImpl as WgVpnController
import capabilities.CapabilitiesRepository

class ExportDataFactory(
    private val connectivitySettingsInfoProvider: AirplaneModeChecker,
    private val wgVpnControllerImpl: WgVpnController,
    private val dnspConfigProvider: VpnConfigProvider,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val carrierInfoProvider: SubscriberInfoProvider,
    private val devicePropertiesInfoProvider: DeviceInfo,
    private val networkInterfaceInfoProvider: NetworkInterfaceInfoProvider,
    private val exportDataConverter: ExportDataSerializer,
) {

    /**
     * Each field is filled by a direct call, top to bottom. The check map is stored as given, not
     * copied, so later changes to it show in the result.
     */
    fun createExportData(connectivityChecksStatesSnapshots: Map<String, List<ExportData.Check>>): ExportData {
        return ExportData(
            backgroundDataRestrictionState = devicePropertiesInfoProvider.getDataSaverStatus(),
            isAirplaneModeOn = connectivitySettingsInfoProvider.isAirplaneModeOn(),
            wgVpnConfig = wgVpnControllerImpl.getRedactedConfig(),
            dnspConfig = dnspConfigProvider.vpnConfig,
            activeInterface = networkInterfaceInfoProvider.getActiveNetworkInterface(),
            allInterfaces = networkInterfaceInfoProvider.getAllNetworkInterfaces(),
            vpnSettings = serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn,
            carrierInfo = carrierInfoProvider.createSubscriberInfo(),
            connectivityCheckStates = connectivityChecksStatesSnapshots
        )
    }

    /**
     * Builds a fresh snapshot and returns the pretty-printed JSON from the serializer.
     */
    fun exportAsJson(checkSnapshots: Map<String, List<ExportData.Check>>): String {
        val exportData = createExportData(checkSnapshots)
        return exportDataConverter.toJson(exportData)

    }
}

/*
 * Captures runtime conditions into one DeviceSnapshot: battery, location access, proxy settings,
 * notification and other granted permissions, public IP, Wi-Fi identifiers, networks, service
 * state, standby bucket and clock sync. getExtendedStatus reads the four proxy values and the
 * public IP first, then reads every other source inline while building the snapshot.
 */
package app.status2

import app.device2.DeviceInfo as DevicePropertiesInfoProvider
import app.network5.NetworkInterfaceProvider
import app.report.DeviceSnapshot
import app.time.TrueTimeManager
import di.providers.IpService
import javax.inject.Provider
import power.BatteryManager
import wifi.WifiInfoProvider
import location.DeviceLocationServices
import notifications3.NotificationPermissions
import service.state.ServiceState
import standby.AppStandbyBucketReader

class ExtendedStatusObjectCreator(
    private val devicePropertiesInfoProvider: DevicePropertiesInfoProvider,
    private val wifiInfoProvider: WifiInfoProvider,
    private val networkInfoProvider: NetworkInterfaceProvider,
    private val batteryManager: BatteryManager,
    private val deviceLocationServices: DeviceLocationServices,
    private val profileManagerProvider: Provider<ServiceState>,
    private val appStatsManager: AppStandbyBucketReader,
    private val permissionStateProvider: NotificationPermissions,
    private val trueTimeManager: TrueTimeManager,
    private val ipService: IpService,
) {
    suspend fun getExtendedStatus(): DeviceSnapshot {
        // A missing proxy setting becomes the text "null" here and in the next three lines, so
        // these snapshot fields never hold a Kotlin null.
        val proxyHost = devicePropertiesInfoProvider.getProxyHost() ?: "null"
        val proxyPort = devicePropertiesInfoProvider.getProxyPort() ?: "null"
        val httpsProxyHost = devicePropertiesInfoProvider.getHttpsProxyHost() ?: "null"
        val httpsProxyPort = devicePropertiesInfoProvider.getHttpsProxyPort() ?: "null"
        // Any exception from the IP lookup is caught and turned into a null publicIp, so the
        // snapshot is still built when the lookup fails.
        val publicIp = runCatching {
            ipService.fetchIp().ip
        }.getOrNull()

        // Arguments are positional and must follow DeviceSnapshot's parameter order; the service
        // state is obtained from its Provider on each call rather than once at construction.
        return DeviceSnapshot(
            batteryManager.getBatteryPercent(),
            deviceLocationServices.getLocationServicesOnForApp(),
            proxyHost,
            proxyPort,
            httpsProxyHost,
            httpsProxyPort,
            permissionStateProvider.canPostNotifications(),
            publicIp,
            wifiInfoProvider.getSsid(),
            wifiInfoProvider.getBssid(),
            networkInfoProvider.describeAllNetworks(),
            profileManagerProvider.get().message,
            appStatsManager.getStandbyBucketName(),
            permissionStateProvider.getGrantedPermissions(),
            trueTimeManager.clockOffset,
            trueTimeManager.lastSyncTime,
        )
    }
}

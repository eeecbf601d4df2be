package app.status2

import app.device2.DevicePropertiesInfoProvider
import app.network5.NetworkInterfaceProvider
import app.report.DeviceSnapshot
import app.time.TrueTimeManager
import di.providers.IpService
import fy.a_2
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
    private val profileManagerProvider: a_2<ServiceState>,
    private val appStatsManager: AppStandbyBucketReader,
    private val permissionStateProvider: NotificationPermissions,
    private val trueTimeManager: TrueTimeManager,
    private val ipService: IpService,
) {
    suspend fun getExtendedStatus(): DeviceSnapshot {
        // A missing proxy value becomes the text "null" rather than a null field, so all four
        // proxy entries are always strings.
        val proxyHost = devicePropertiesInfoProvider.getProxyHost() ?: "null"
        val proxyPort = devicePropertiesInfoProvider.getProxyPort() ?: "null"
        val httpsProxyHost = devicePropertiesInfoProvider.getHttpsProxyHost() ?: "null"
        val httpsProxyPort = devicePropertiesInfoProvider.getHttpsProxyPort() ?: "null"
        // Any failure of the IP lookup leaves publicIp null instead of aborting the snapshot.
        val publicIp = runCatching {
            ipService.fetchIp().ip
        }.getOrNull()

        // Only publicIp is shielded from failure. An exception from any other provider propagates
        // out of getExtendedStatus.
        return DeviceSnapshot(
            batteryLevel = batteryManager.getBatteryPercent(),
            locationStatus = deviceLocationServices.getLocationServicesOnForApp(),
            httpProxyHost = proxyHost,
            httpProxyPort = proxyPort,
            httpsProxyHost = httpsProxyHost,
            httpsProxyPort = httpsProxyPort,
            notificationsEnabled = permissionStateProvider.canPostNotifications(),
            publicIp = publicIp,
            wifi_ssid = wifiInfoProvider.getSsid(),
            wifi_bssid = wifiInfoProvider.getBssid(),
            networkInterfaces = networkInfoProvider.describeAllNetworks(),
            provisioningStatus = profileManagerProvider.get().getMessage(),
            appBucketStatus = appStatsManager.getStandbyBucketName(),
            essentialPermissions = permissionStateProvider.getGrantedPermissions(),
            unexpectedClockOffsetError = trueTimeManager.getClockOffset(),
            unexpectedClockSyncError = trueTimeManager.getLastSyncTime(),
        )
    }
}

package app.status2

import android.content.pm.PackageManager
import android.os.SystemClock
import app.device2.DevicePropertiesInfoProvider
import app.report.DeviceInfo
import device.SystemInfoProvider
import device.status.DeviceStateFlags
import device.status.IdentifierSource
import device.status.ReasonSource
import power.PowerStateInfoProvider
import listing.ListingCallbacks
import network2.IpAddressProvider
import usage.mapping.DeviceInfoMapper

/**
 * Builds one DeviceInfo from device properties, security flags, network, power and SIM-list
 * sources.
 */
open class DeviceInfoCollector(
    private val rootDetector: ReasonSource,
    private val networkInterfacesProvider: IpAddressProvider,
    private val simRemovedInfoProvider: ListingCallbacks,
    private val devicePropertiesInfoProvider: DevicePropertiesInfoProvider,
    private val securitySettingsInfoProvider: DeviceStateFlags,
    private val packageManager: PackageManager,
    private val simRemovedRequestMapper: DeviceInfoMapper,
    private val systemInfoProvider: SystemInfoProvider,
    private val powerStateInfoProvider: PowerStateInfoProvider,
    private val seLinuxDetector: IdentifierSource,
) {

    open suspend fun collectDeviceInfo(): DeviceInfo {
        // readStatus yields a pair: first fills is_root, second fills rootReasons.
        val rooted = rootDetector.readStatus()
        // The model value fills two consecutive fields
        val model = devicePropertiesInfoProvider.getModel()
        // platform is the only fixed value. server_proxy_enabled stays null when getEntries
        // returns null, and an empty list maps to an empty list. max_invites is true only when the
        // device reports the telephony feature.
        return DeviceInfo(
            versionName = systemInfoProvider.getOsRelease(),
            pretty_version = model,
            sdkVersion = model,
            appVersionCode = devicePropertiesInfoProvider.getDevice(),
            build_fingerprint = devicePropertiesInfoProvider.getBrandAndModel(),
            app_package_name = devicePropertiesInfoProvider.getProduct(),
            installation_source = devicePropertiesInfoProvider.getLocale(),
            platform = "ANDROID",

            is_root = rooted.first,
            rootReasons = rooted.second,
            device_uuid = devicePropertiesInfoProvider.getAndroidId(),
            manufacture = devicePropertiesInfoProvider.getVendorName(),

            machine = bootTimeMillis(),
            systemFeatures = systemInfoProvider.getBuildFingerprint(),
            user_app_version_code = systemInfoProvider.getOsVersion(),

            app_proxy_enabled = securitySettingsInfoProvider.isPending(),
            rootFolders = securitySettingsInfoProvider.isConnected(),
            knownRootApps = securitySettingsInfoProvider.isSupervised(),
            rootStoreFiles = securitySettingsInfoProvider.isEnabled(),
            bootloaderCombo = securitySettingsInfoProvider.getLevel(),
            native_code = securitySettingsInfoProvider.isRestricted(),

            enable_native_code_execution = devicePropertiesInfoProvider.getSecurityPatch(),
            plugins_enabled = securitySettingsInfoProvider.isCompliant(),

            node = devicePropertiesInfoProvider.getApiLevel(),
            mac = networkInterfacesProvider.getMacAddress(),

            processor_info = devicePropertiesInfoProvider.getSerialNumber(),
            memory_info = devicePropertiesInfoProvider.getDataSaverStatus(),

            server_proxy_enabled = simRemovedInfoProvider.getEntries()
                ?.map(simRemovedRequestMapper::toDeviceInfo),
            anonymized_user_id = devicePropertiesInfoProvider.getVerityMode(),

            os_name = seLinuxDetector.readIdentifier(),
            max_invites = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
            unique_identifier = powerStateInfoProvider.isIgnoringBatteryOptimization(),
        )
    }

    /**
     * Wall-clock time minus time since boot gives the boot moment in epoch milliseconds. For
     * example, 1,000,000 ms now and 400,000 ms since boot gives 600,000. A later change to the
     * wall clock moves this value.
     */
    private fun bootTimeMillis() = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}

/*
 * Assembles one DeviceInfo report by reading each injected provider and copying its values into
 * the matching report field. collectDeviceInfo is the sole entry point: it reads the root status
 * and the model once up front, then fills every other field in a single constructor call. Nothing
 * is cached between calls, so each report reflects the providers at that moment. The only value
 * computed here rather than read is the boot timestamp from bootTimeMillis.
 */
package app.status2

import android.content.pm.PackageManager
import android.os.SystemClock
import app.device2.DeviceInfo as DevicePropertiesInfoProvider
import app.report.DeviceInfo
import device.DeviceInfo as SystemInfoProvider
import device.status.DeviceStateFlags
import device.status.IdentifierSource
import device.status.ReasonSource
import power.PowerStateInfoProvider
import listing.ListingCallbacks
import network2.IpAddressProvider
import usage.mapping.DeviceInfoMapper

/**
 * Keeps no mutable state; the dependencies are only read, never written, and the class is open so
 * collectDeviceInfo can be overridden.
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

    /**
     * Arguments are evaluated in the order written, so an exception from any provider escapes this
     * method and no partial report is produced.
     */
    open suspend fun collectDeviceInfo(): DeviceInfo {
        // readStatus yields a pair: first fills isDeviceJailbroken, second fills rootDetectionMethod.
        val rooted = rootDetector.readStatus
        // The model value fills two consecutive fields
        val model = devicePropertiesInfoProvider.getModel()
        // osType is the only fixed value. simRemoved maps each entry of the SIM-removal list, and
        // an empty list maps to an empty list. hasTelephony is true only when the device reports
        // the telephony feature.
        return DeviceInfo(
            deviceSystemVersion = systemInfoProvider.osRelease,
            deviceLocalizedModel = model,
            deviceModel = model,
            deviceName = devicePropertiesInfoProvider.getDevice(),
            hwPlatform = devicePropertiesInfoProvider.getBrandAndModel(),
            deviceSystemName = devicePropertiesInfoProvider.getProduct(),
            appleLocale = devicePropertiesInfoProvider.getLocale(),
            osType = "ANDROID",

            isDeviceJailbroken = rooted.first,
            rootDetectionMethod = rooted.second,
            instanceID = devicePropertiesInfoProvider.getAndroidId(),
            platform = devicePropertiesInfoProvider.getVendorName(),

            deviceUptime = bootTimeMillis(),
            deviceBuildNumber = systemInfoProvider.buildFingerprint,
            deviceKernelVersion = systemInfoProvider.osVersion,

            isDeveloperModeEnabled = securitySettingsInfoProvider.isPending,
            isUsbDebuggingEnabled = securitySettingsInfoProvider.isConnected,
            isLockScreenEnabled = securitySettingsInfoProvider.isSupervised,
            isDeviceStorageEncrypted = securitySettingsInfoProvider.isEnabled,
            deviceStorageEncryptionStatus = securitySettingsInfoProvider.level,
            isUnknownSourcesEnabled = securitySettingsInfoProvider.isRestricted,

            securityPatch = devicePropertiesInfoProvider.securityPatch,
            isUsbAppVerificationEnabled = securitySettingsInfoProvider.isCompliant,

            knoxApiLevel = devicePropertiesInfoProvider.getApiLevel(),
            wifiMacAddress = networkInterfacesProvider.getMacAddress(),

            serialNumber = devicePropertiesInfoProvider.getSerialNumber(),
            restrictBackgroundDataStatus = devicePropertiesInfoProvider.getDataSaverStatus(),

            simRemoved = simRemovedInfoProvider.entries
                ?.map(simRemovedRequestMapper::toDeviceInfo),
            verifiedBoot = devicePropertiesInfoProvider.getVerityMode(),

            selinuxMode = seLinuxDetector.readIdentifier(),
            hasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
            isIgnoringBatteryOptimizations = powerStateInfoProvider.isBatteryWhitelisted(),
        )
    }

    /**
     * Subtracts time since boot from current wall-clock time, giving the epoch time of boot: with
     * currentTimeMillis 1,000,000,000 and elapsedRealtime 3,600,000 the result is 996,400,000, one
     * hour earlier. A change to the wall clock shifts the result by the same amount.
     */
    private fun bootTimeMillis() = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}

package app.report

import cb.c_2

/**
 * Nearly every field is nullable, so a reading that could not be taken is sent as null. Only
 * deviceUptime and isIgnoringBatteryOptimizations are always present. Most Boolean properties
 * carry an is prefix that their serialized names drop, such as developerModeEnabled. The battery
 * field's serialized name is singular while the property is plural.
 */
data class Device(
    @c_2("deviceSystemVersion")
    val deviceSystemVersion: String?,
    @c_2("deviceLocalizedModel")
    val deviceLocalizedModel: String?,
    @c_2("deviceModel")
    val deviceModel: String?,
    @c_2("deviceName")
    val deviceName: String?,
    @c_2("hwPlatform")
    val hwPlatform: String?,
    @c_2("deviceSystemName")
    val deviceSystemName: String?,
    @c_2("appleLocale")
    val appleLocale: String?,
    @c_2("osType")
    val osType: String?,
    @c_2("isDeviceJailbroken")
    val isDeviceJailbroken: Boolean?,
    @c_2("rootDetectionMethod")
    val rootDetectionMethod: String?,
    @c_2("instanceID")
    val instanceID: String?,
    @c_2("platform")
    val platform: String?,
    @c_2("deviceUptime")
    val deviceUptime: Long,
    @c_2("deviceBuildNumber")
    val deviceBuildNumber: String?,
    @c_2("deviceKernelVersion")
    val deviceKernelVersion: String?,
    @c_2("developerModeEnabled")
    val isDeveloperModeEnabled: Boolean?,
    @c_2("usbDebuggingEnabled")
    val isUsbDebuggingEnabled: Boolean?,
    @c_2("lockScreenEnabled")
    val isLockScreenEnabled: Boolean?,
    @c_2("deviceStorageEncrypted")
    val isDeviceStorageEncrypted: Boolean?,
    @c_2("deviceStorageEncryptionStatus")
    val deviceStorageEncryptionStatus: Int?,
    @c_2("unknownSourcesEnabled")
    val isUnknownSourcesEnabled: Boolean?,
    @c_2("securityPatch")
    val securityPatch: String?,
    @c_2("usbAppVerificationEnabled")
    val isUsbAppVerificationEnabled: Boolean?,
    @c_2("knoxApiLevel")
    val knoxApiLevel: Int?,
    @c_2("wifiMacAddress")
    val wifiMacAddress: String?,
    @c_2("serialNumber")
    val serialNumber: String?,
    @c_2("restrictBackgroundDataStatus")
    val restrictBackgroundDataStatus: String?,
    @c_2("simRemoved")
    val simRemoved: List<SimRemovedInfo>?,
    @c_2("verifiedBoot")
    val verifiedBoot: String?,
    @c_2("selinuxMode")
    val selinuxMode: String?,
    @c_2("hasTelephony")
    val hasTelephony: Boolean?,
    @c_2("isIgnoringBatteryOptimization")
    val isIgnoringBatteryOptimizations: Boolean
)

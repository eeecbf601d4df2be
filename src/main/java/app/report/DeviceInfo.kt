/*
 * Gson model of device and security state for a report. Every JSON key is fixed by
 * @SerializedName, so renaming a property leaves the wire format unchanged. Several keys differ
 * from their property, such as developerModeEnabled for isDeveloperModeEnabled and the singular
 * isIgnoringBatteryOptimization for isIgnoringBatteryOptimizations.
 */
package app.report

import com.google.gson.annotations.SerializedName

/**
 * Only deviceUptime and isIgnoringBatteryOptimizations are non-null; every other field may be
 * null, so an unknown value goes out as null or is left out rather than given a default. Gson
 * fills properties by reflection, so a non-null Kotlin type does not stop a null from arriving
 * when a report is parsed.
 */
data class DeviceInfo(
    @SerializedName("deviceSystemVersion")
    val deviceSystemVersion: String?,
    @SerializedName("deviceLocalizedModel")
    val deviceLocalizedModel: String?,
    @SerializedName("deviceModel")
    val deviceModel: String?,
    @SerializedName("deviceName")
    val deviceName: String?,
    @SerializedName("hwPlatform")
    val hwPlatform: String?,
    @SerializedName("deviceSystemName")
    val deviceSystemName: String?,
    @SerializedName("appleLocale")
    val appleLocale: String?,
    @SerializedName("osType")
    val osType: String?,
    @SerializedName("isDeviceJailbroken")
    val isDeviceJailbroken: Boolean?,
    @SerializedName("rootDetectionMethod")
    val rootDetectionMethod: String?,
    @SerializedName("instanceID")
    val instanceID: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("deviceUptime")
    val deviceUptime: Long,
    @SerializedName("deviceBuildNumber")
    val deviceBuildNumber: String?,
    @SerializedName("deviceKernelVersion")
    val deviceKernelVersion: String?,
    @SerializedName("developerModeEnabled")
    val isDeveloperModeEnabled: Boolean?,
    @SerializedName("usbDebuggingEnabled")
    val isUsbDebuggingEnabled: Boolean?,
    @SerializedName("lockScreenEnabled")
    val isLockScreenEnabled: Boolean?,
    @SerializedName("deviceStorageEncrypted")
    val isDeviceStorageEncrypted: Boolean?,
    @SerializedName("deviceStorageEncryptionStatus")
    val deviceStorageEncryptionStatus: Int?,
    @SerializedName("unknownSourcesEnabled")
    val isUnknownSourcesEnabled: Boolean?,
    @SerializedName("securityPatch")
    val securityPatch: String?,
    @SerializedName("usbAppVerificationEnabled")
    val isUsbAppVerificationEnabled: Boolean?,
    @SerializedName("knoxApiLevel")
    val knoxApiLevel: Int?,
    @SerializedName("wifiMacAddress")
    val wifiMacAddress: String?,
    @SerializedName("serialNumber")
    val serialNumber: String?,
    @SerializedName("restrictBackgroundDataStatus")
    val restrictBackgroundDataStatus: String?,
    @SerializedName("simRemoved")
    val simRemoved: List<SimRemovedInfo>?,
    @SerializedName("verifiedBoot")
    val verifiedBoot: String?,
    @SerializedName("selinuxMode")
    val selinuxMode: String?,
    @SerializedName("hasTelephony")
    val hasTelephony: Boolean?,
    @SerializedName("isIgnoringBatteryOptimization")
    val isIgnoringBatteryOptimizations: Boolean
)

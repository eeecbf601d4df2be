/*
 * Reports the OS as type "ANDROID", with the release string from DeviceInfo.
 */
package app.lorrira

import app.status.OsInfo
import device.DeviceInfo

class PlatformInfoProvider(private val systemInfoProvider: DeviceInfo) {
    fun getPlatformInfo(): OsInfo {
        return OsInfo(
            osType = "ANDROID",
            osVersion = systemInfoProvider.osRelease
        )
    }
}

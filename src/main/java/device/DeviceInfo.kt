/*
 * Reads OS and build details fresh on each access. osVersion is null when the property is unset.
 */
package device

import android.os.Build

class DeviceInfo {
    val osVersion: String?
        get() = System.getProperty("os.version")
    val osRelease: String
        get() = Build.VERSION.RELEASE
    val buildFingerprint: String
        get() = Build.FINGERPRINT

    companion object
}

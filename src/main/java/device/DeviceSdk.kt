package device

import android.os.Build

interface DeviceSdk {

    /**
     * Reads the SDK version of the running device.
     */
    @Suppress("UnusedPrivateMember")
    companion object SdkVersionProvider {
        /**
         * Read on every access, never cached.
         */
        val sdkInt: Int
            get() = Build.VERSION.SDK_INT
    }
}

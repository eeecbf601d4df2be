/*
 * Chooses the Ghp proxy handler based on device support, and exposes the Knox GlobalProxy from an
 * EnterpriseDeviceManager. Both handler candidates arrive wrapped in a_2, and get is called only
 * on the selected one.
 */
package proxy

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.GlobalProxy
import device.DeviceChecks
import proxy4.GhpProxyHandler
import proxy4.GlobalProxyHandler
import proxy4.UnsupportedGhpProxyHandler
import zv.a_2

interface ProxyModule {

    companion object ProxyProviders {

        fun getGhpProxyHandler(
            pacFileGhpManager: a_2<GlobalProxyHandler>,
            noGhpManager: a_2<UnsupportedGhpProxyHandler>
        ): GhpProxyHandler {
            return if (DeviceChecks.isSupported()) {
                return pacFileGhpManager.get()
            } else {
                noGhpManager.get()
            }
        }

        @Suppress("UNUSED")
        fun globalProxyProvider(enterpriseDeviceManager: EnterpriseDeviceManager) : GlobalProxy
                = enterpriseDeviceManager.globalProxy
    }
}

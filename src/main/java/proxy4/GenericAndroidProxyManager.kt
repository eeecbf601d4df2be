/*
 * Serves as the ServiceState for devices with neither Knox nor an external PAC proxy, so every
 * member is a fixed stub. Most log that the operation is unsupported before returning, while
 * isEnabled returns false without logging. Boolean members report false except isActive,
 * observeFlag emits false through Single.just, label is empty, and config, listener and message
 * are null.
 */
package proxy4

import app.logging.Logger
import omd.log.LogCategory
import io.reactivex.Single
import service.state.ServiceState

class GenericAndroidProxyManager : ServiceState {
    override val config get() = run { Logger.debug(LogCategory.PROXY, "getApn::not supported for Generic Android"); null }
    override fun clear() = run { Logger.debug(LogCategory.PROXY, "clearGhpProxyFromDevice::not supported for Generic Android")}
    override fun refresh() = run { Logger.debug(LogCategory.PROXY, "reinstallProxy:: not supported for Generic Android") }
    override fun getListener() = run { Logger.debug(LogCategory.PROXY, "getGhpDeviceSettings::not supported for Generic Android"); null }
    override val isSafe get() = run { Logger.debug(LogCategory.PROXY, "setGhpProxy:: not supported for Generic Android"); false }
    /**
     * isActive is the one boolean stub that reports true.
     */
    override val isActive get() = run { Logger.debug(LogCategory.PROXY, "clearDeviceProxySettings::not supported for Generic Android"); true }
    override val isReady get() = run { Logger.debug(LogCategory.PROXY, "isProxyMissingOnDevice::not supported for Generic Android"); false }
    override val isEnabled get() = false
    override val label get() = run { Logger.debug(LogCategory.PROXY, "getApnProxy::not supported for Generic Android"); "" }
    /**
     * Single.just(false) lets callers subscribe as usual while no proxy update happens.
     */
    override fun observeFlag() = run { Logger.debug(LogCategory.PROXY, "updateDeviceProxySettings::not supported for Generic Android"); Single.just(false) }
    override val isRunning get() = run { Logger.debug(LogCategory.PROXY, "isProxyExpectedToBeConfigured::not supported for Generic Android"); false }
    override val message get() = run { Logger.debug(LogCategory.PROXY, "getPacFileUrl::not supported for Generic Android"); null }
}

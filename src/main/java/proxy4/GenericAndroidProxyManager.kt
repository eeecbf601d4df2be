package proxy4

import app.logging.Logger
import logcategory.LogCategory
import lw.y_2
import service.state.ServiceState

/**
 * Every member is a stub that logs that the operation is not supported for Generic Android and
 * returns a fixed value. isActive reports true and most others false, null or empty.
 */
class GenericAndroidProxyManager : ServiceState {
    override fun getConfig() = run { Logger.debug(LogCategory.PROXY, "getApn::not supported for Generic Android"); null }
    override fun clear() = run { Logger.debug(LogCategory.PROXY, "clearGhpProxyFromDevice::not supported for Generic Android")}
    override fun refresh() = run { Logger.debug(LogCategory.PROXY, "reinstallProxy:: not supported for Generic Android") }
    override fun getListener() = run { Logger.debug(LogCategory.PROXY, "getGhpDeviceSettings::not supported for Generic Android"); null }
    override fun isSafe() = run { Logger.debug(LogCategory.PROXY, "setGhpProxy:: not supported for Generic Android"); false }
    override fun isActive() = run { Logger.debug(LogCategory.PROXY, "clearDeviceProxySettings::not supported for Generic Android"); true }
    override fun isReady() = run { Logger.debug(LogCategory.PROXY, "isProxyMissingOnDevice::not supported for Generic Android"); false }
    override fun isEnabled() = false
    override fun getLabel() = run { Logger.debug(LogCategory.PROXY, "getApnProxy::not supported for Generic Android"); "" }
    override fun observeFlag() = run { Logger.debug(LogCategory.PROXY, "updateDeviceProxySettings::not supported for Generic Android"); y_2.p(false) }
    override fun isRunning() = run { Logger.debug(LogCategory.PROXY, "isProxyExpectedToBeConfigured::not supported for Generic Android"); false }
    override fun getMessage() = run { Logger.debug(LogCategory.PROXY, "getPacFileUrl::not supported for Generic Android"); null }
}

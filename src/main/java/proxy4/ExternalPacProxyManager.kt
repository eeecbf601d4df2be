/*
 * Acts as the ServiceState used when the proxy comes from an external PAC file, so most members
 * only log that they are unsupported and return a fixed value. Real work concerns the stored proxy
 * profile: observeFlag fetches it from userService and saves it, loadProxyProfile reads it back or
 * starts a fetch, and isActive erases it. The listener and message come straight from
 * ghpProfileManager.
 */
package proxy4

import api.ApiClient
import app.logging.Logger
import logcategory.LogCategory
import lw.y_2
import repository.ProxyProfileRepository
import service.state.ServiceState
import vpn.profile.ProxyProfile
import java.io.IOException

class ExternalPacProxyManager(private val ghpProfileManager: GhpProxyManager,
                              private val userService: ApiClient,
                              private val proxyProfileRepository: ProxyProfileRepository) : ServiceState {

    override fun getConfig() = run {
        Logger.debug(LogCategory.PROXY, "getApn:: not supported when proxy is configured by external pac file")
        null
    }

    override fun clear() = run {
        Logger.debug(LogCategory.PROXY, "clearGhpProxyFromDevice:: not supported when proxy is configured by external pac file")
    }

    override fun refresh() = run {
        Logger.debug(LogCategory.PROXY, "reinstallProxy:: not supported when proxy is configured by external pac file")
    }

    override fun getListener() = ghpProfileManager.ghpProxySettings
    override fun isSafe() = run {
        Logger.debug(LogCategory.PROXY, "setGhpProxy:: not supported when proxy is configured by external pac file")
        false
    }

    /**
     * Besides returning true, this erases the stored profile, so a later isReady call finds none
     * and starts a fresh fetch through loadProxyProfile.
     */
    override fun isActive() = run {
        Logger.debug(LogCategory.PROXY, "clearDeviceProxySettings:: not supported when proxy is configured by external pac file")
        proxyProfileRepository.saveProfile(null)
        true
    }

    /**
     * Reads the profile through loadProxyProfile, which returns null when none is stored yet, and
     * hands it to ghpProfileManager.isGhpProxyMissing.
     */
    override fun isReady() = ghpProfileManager.isGhpProxyMissing(loadProxyProfile())
    override fun isEnabled() = run {
        Logger.debug(LogCategory.PROXY, "setProxyProfileToDeviceSettings:: not supported when proxy is configured by external pac file")
        false
    }

    override fun getLabel() = run {
        Logger.debug(LogCategory.PROXY, "getApnProxy:: not supported when proxy is configured by external pac file")
        ""
    }

    /**
     * The lambdas log a fetch error, store each fetched profile through saveProxyLocally and yield
     * true, map an IOException to y_2.p(false) and any other exception to y_2.i(ex), then log
     * update failures.
     */
    override fun observeFlag(): y_2<Boolean> =
            userService.proxy()
                    .f { throwable -> Logger.error(LogCategory.PROXY, throwable, "Network fetch error") }
                    .q<Boolean> { proxy: ProxyProfile -> saveProxyLocally(proxy) }
                    .r { ex -> if (ex is IOException) y_2.p(false) else y_2.i(ex) }
                    .f { throwable -> Logger.error(LogCategory.PROXY, throwable, "An error occurred when updating proxy profile") }

    override fun isRunning() = true
    override fun getMessage() = ghpProfileManager.ghpProxyAddress

    private fun saveProxyLocally(proxy: ProxyProfile): Boolean {
        Logger.debug(LogCategory.PROXY, "Save proxy locally: ${proxy}")
        proxyProfileRepository.saveProfile(proxy)
        return true
    }

    /**
     * With no stored profile this starts the observeFlag chain and then returns null regardless of
     * how that chain ends, so a fetched profile only helps a later call.
     */
    private fun loadProxyProfile(): ProxyProfile? = proxyProfileRepository.getProfile() ?: run {
        observeFlag()
                .s { false }
                .f { throwable -> Logger.error(LogCategory.PROXY, throwable, "Failed updating proxy settings while loading proxy profile") }
                .x(dy.a_2.b())
        null
    }
}

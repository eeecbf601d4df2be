/*
 * Blocks a coroutine for up to timeoutMillis while the device reports no proxy host and port, then
 * logs the outcome. The service's readiness flag skips the wait at entry and also ends it early.
 * The stopwatch is started on each call, so elapsed() is measured from that start.
 */
package proxy2

import app.device2.DeviceInfo
import omd.log.LogCategory
import app.logging.Logger
import app.time.Stopwatch
import kotlinx.coroutines.delay
import service.state.ServiceState

class ProxyConfigurationValidator(
    private val devicePropertiesInfoProvider: DeviceInfo,
    private val profileManager: ServiceState,
    private val stopwatch: Stopwatch
    ) {

    suspend fun blockingWaitUntilProxyPortIsValid(timeoutMillis: Long = 5000L)  {
        if(profileManager.isReady) {
            Logger.assertion(LogCategory.PROXY, "Proxy is not set, skipping proxy validation")
            return
        }

        stopwatch.start()

        // The check is "<=" and runs after each 250 ms delay, so the default 5000 ms allows about
        // 20 polls.
        while(isProxyMisconfigured() && stopwatch.elapsed() <= timeoutMillis) {
            Logger.verbose(LogCategory.PROXY, "Proxy is invalid (${stopwatch.elapsed()})\n${describeProxy()}")
            delay(250L)
        }

        // Checks again after the loop, because the loop may have ended on timeout rather than on
        // success.
        if(isProxyMisconfigured()) {
            Logger.logThrowable(LogCategory.PROXY, IllegalStateException("Proxy was invalid when it was configured (${stopwatch.elapsed()} ms)\n${describeProxy()}"))
        } else {
            Logger.verbose(LogCategory.PROXY, "Proxy port valid:\n${describeProxy()}")
        }
    }

    /**
     * Needs both the HTTP host and port to be non-null; the HTTPS values are only used in log
     * text.
     */
    private fun isProxyConfigured() = devicePropertiesInfoProvider.run {
        getProxyHost() != null && getProxyPort() != null
    }

    private fun isProxyMisconfigured() = !profileManager.isReady && !isProxyConfigured()

    private fun describeProxy() = devicePropertiesInfoProvider.run {
        "http proxy host:${getProxyHost()} port: ${getProxyPort()} \nhttps proxy host:${getHttpsProxyHost()} port: ${getHttpsProxyPort()}"
    }

    companion object
}

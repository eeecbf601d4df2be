/*
 * Connectivity check that passes when the network state reports no private DNS server name.
 * Otherwise it logs a private DNS warning and returns WARNING, with that server name as the
 * message.
 */
package app.netcheck

import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheck
import app.sylatra.MessageResult
import java.util.concurrent.TimeUnit
import network2.NetworkState

class ProxyStatusCheck(
    private val connectivityManager: NetworkState,
    private val networkCheckActivityLogger: NetworkCheckActivityLogger,
) : ConnectivityCheck {

    override suspend fun performCheck(): CheckStateHolder {

        val privateDnsServerName = connectivityManager.getPrivateDnsServerName()

        return if (privateDnsServerName == null) {
            CheckStateHolder(ConnectionCheckStatus.PASSED)
        } else {
            networkCheckActivityLogger.logPrivateDnsWarning()
            val message = MessageResult(privateDnsServerName)
            CheckStateHolder(ConnectionCheckStatus.WARNING, message)
        }
    }

    /**
     * Ten seconds, that is 10000 milliseconds, computed on each read.
     */
    override val timeoutMillis: Long get() = TimeUnit.SECONDS.toMillis(10)

}

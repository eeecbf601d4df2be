package service.state

import app.net.apn.ApnConfig
import app.net.apn.ProxyConfig
import io.reactivex.Single

/**
 * observeFlag returns a Single of Boolean; refresh and clear act on the state directly.
 */
interface ServiceState {
    val isRunning: Boolean
    val isEnabled: Boolean
    val isReady: Boolean
    val isSafe: Boolean
    val isActive: Boolean
    val label: String
    val message: String?

    val config: ApnConfig?
    fun observeFlag(): Single<Boolean>
    fun refresh()
    fun clear()
    fun getListener(): ProxyConfig?
}

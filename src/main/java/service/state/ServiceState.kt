package service.state

import app.net.apn.ApnConfig
import app.net.apn.ProxyConfig
import lw.y_2

/**
 * observeFlag returns a y_2 of Boolean; refresh and clear act on the state directly.
 */
interface ServiceState {
    val isRunning: Boolean
    val isEnabled: Boolean
    val isReady: Boolean
    val isSafe: Boolean
    val isActive: Boolean
    val label: String
    val message: String

    val config: ApnConfig
    fun observeFlag(): y_2<Boolean>
    fun refresh()
    fun clear()
    fun getListener(): ProxyConfig
}

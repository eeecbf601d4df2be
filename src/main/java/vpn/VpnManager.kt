/*
 * Holds VPN service state and config in memory and notifies registered listeners of state changes.
 * setState stores the new state, then calls every listener synchronously in the order they were
 * added. A newly added listener is told the current state at once. Code and label both return the
 * config's toString, or null when there is no config.
 */
package vpn

import app.evdevel.VpnConfigProvider
import app.ipd.api.IpdInfo
import app.permission.PermissionService
import app.permission.PermissionService.ServiceState
import com.galnovel.lorrotro.evdevel.data.model.VpnConfig

class VpnManager : PermissionService, IpdInfo, VpnConfigProvider {

    override var state: ServiceState = ServiceState.STOPPED
        private set

    private var config: VpnConfig? = null

    private val listeners = arrayListOf<PermissionService.StateListener>()

    override fun isBound(): Boolean {
        // Bound covers both STARTING and STARTED, while isRunning becomes true only once the state
        // is STARTED.
        return state == ServiceState.STARTED || state == ServiceState.STARTING
    }

    override fun isStopped(): Boolean {
        return state == ServiceState.STOPPED
    }

    override val code get() = vpnConfig?.toString()

    override val vpnConfig: VpnConfig?
        get() = config

    override val label: String?
        get() = vpnConfig?.toString()

    override fun addListener(listener: PermissionService.StateListener) {
        // The list accepts duplicates, so a listener added twice is called twice for each change.
        listeners.add(listener)
        listener.onStateChanged(state)
    }

    override fun removeListener(listener: PermissionService.StateListener) {
        listeners.remove(listener)
    }

    fun getConfig(): VpnConfig? {
        return config
    }

    override fun isRunning(): Boolean = state == ServiceState.STARTED

    fun setState(state: ServiceState) {
        this.state = state
        listeners.forEach { it.onStateChanged(state) }
    }

    fun setConfig(config: VpnConfig?) {
        this.config = config
    }
}

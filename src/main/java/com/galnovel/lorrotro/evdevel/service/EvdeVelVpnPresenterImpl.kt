/*
 * Drives the VPN tunnel's lifecycle for the service. A start request checks the requirements
 * first. Then, under a shared mutex, it sets STARTING, builds the config and interface, and hands
 * the interface's file descriptor to the packet processor. When the processor's job ends, or
 * processing fails to start, the tunnel is stopped under the same mutex: state goes to STOPPING,
 * processing stops, and cleanUp marks STOPPED, closes the interface and stops the service. Start
 * and stop work runs in new scopes on coroutineDispatcher and packet processing on
 * packetProcessingDispatcher, while the processor's activity callbacks switch the foreground
 * notification through the view.
 */
package com.galnovel.lorrotro.evdevel.service

import activitytimer.ActivityListener
import activitytimer.EvdeVelPacketProcessor
import android.os.ParcelFileDescriptor
import app.intent.StateIntentFactory.StateAction
import omd.log.LogCategory.DNSP
import app.logging.Logger
import app.permission.PermissionService.ServiceState
import app.permission.PermissionService.ServiceState.STARTING
import app.permission.PermissionService.ServiceState.STOPPED
import app.permission.PermissionService.ServiceState.STOPPING
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import vpn.VpnManager
import vpn.notification.VpnUnauthorizedNotifier
import java.io.FileDescriptor

class EvdeVelVpnPresenterImpl(
        private val view: EvdeVelVpnView,
        private val tunnelRequirementsVerifier: TunnelRequirementsVerifier,
        private val vpnServiceConfigBuilder: VpnInterfaceFactory,
        private val evdeVelTunnel: VpnManager,
        private val vpnNotificationManager: VpnUnauthorizedNotifier,
        private val evdeVelPacketProcessor: EvdeVelPacketProcessor,
        private val coroutineDispatcher: CoroutineDispatcher,
        private val packetProcessingDispatcher: CoroutineDispatcher
) : EvdeVelVpnPresenter, ActivityListener {

    /**
     * Holds the open tunnel interface from a successful start until cleanUp, and is null whenever
     * no interface is open.
     */
    private var vpnInterface: ParcelFileDescriptor? = null

    /**
     * Falls back to false while the tunnel has no config, for example before the first start has
     * called setConfig.
     */
    private val isMandatory: Boolean
        get() = evdeVelTunnel.vpnConfig?.isMandatory ?: false

    /**
     * Only a bound tunnel is torn down, and it goes through the same path as a revoke.
     */
    override fun onServiceDestroyed() {
        if (evdeVelTunnel.isBound()) {
            onRevoked()
        }
    }

    override fun onIdle() {
        view.showNotification(isMandatory)
    }

    override fun onVpnAction(vpnAction: StateAction?) {
        Logger.verbose(DNSP, "VpnAction: " + vpnAction)
        when (vpnAction) {
            StateAction.START -> onStartRequested()
            StateAction.STOP -> onRevoked()
            // A null action comes from an intent without the extra; it stops the service only when
            // the tunnel is already STOPPED.
            null -> stopViewIfStopped()
        }
    }

    /**
     * Runs asynchronously, so callers return before the check. Unmet requirements stop the tunnel,
     * and an already active tunnel is left as it is.
     */
    private fun onStartRequested() {
        CoroutineScope(coroutineDispatcher).launch {
            if (!tunnelRequirementsVerifier.areRequirementsMet()) {
                stopEvdeVel()
            } else if (!evdeVelTunnel.state.isActive()) {
                startEvdeVel()
            }
        }
    }

    private fun onStartFailed() {
        Logger.assertion(DNSP, "Cannot start VPN, VPN interface was not created")
        vpnNotificationManager.notifyUnauthorized()
        cleanUp()
    }

    /**
     * runCatching swallows close errors so the state reset and stopService still happen. Clearing
     * vpnInterface keeps a second cleanUp from closing the interface again.
     */
    private fun cleanUp() {
        evdeVelTunnel.setState(STOPPED)
        vpnInterface?.let {
            runCatching { it.close() }
            vpnInterface = null
        }
        view.stopService()
    }

    private suspend fun startEvdeVel() {
        mutex.withLock {
            // Re-checks under the lock, because two start coroutines can both pass the unlocked
            // check in onStartRequested.
            if (evdeVelTunnel.state.isActive()) return@withLock
            evdeVelTunnel.setState(STARTING)
            Logger.verbose(DNSP, "Starting")
            val builder = view.createBuilder()
            val tunnelName = view.getTunnelName()
            val config = vpnServiceConfigBuilder.createVpnConfig()
            // The config is stored before the interface is built, so isMandatory reflects it from
            // here on.
            evdeVelTunnel.setConfig(config)
            val iface = vpnServiceConfigBuilder.createInterface(builder, tunnelName, config)
            // A null interface leads to onStartFailed, which notifies the user and resets the
            // tunnel to STOPPED.
            if (iface != null) {
                view.clearUnderlyingNetworks()
                vpnInterface = iface
                // init only launches a coroutine and returns, so the lock held here is released.
                // The later stopEvdeVel in that coroutine can then take the lock without
                // deadlocking.
                init(iface.fileDescriptor)
            } else {
                onStartFailed()
            }
        }
    }

    /**
     * Does not check state, so on an already stopped tunnel it simply repeats the STOPPED reset
     * and stopService.
     */
    private suspend fun stopEvdeVel() {
        mutex.withLock {
            evdeVelTunnel.setState(STOPPING)
            evdeVelPacketProcessor.stop()
            cleanUp()
        }
    }

    private fun stopEvdeVelIfNotStopped() {
        CoroutineScope(coroutineDispatcher).launch {
            if (evdeVelTunnel.state.isActive()) {
                stopEvdeVel()
            }
        }
    }

    override fun onServiceCreated() {
        onActive()
    }

    override fun onActive() {
        view.showMandatoryNotification(isMandatory)
    }

    override fun onRevoked() {
        stopEvdeVelIfNotStopped()
    }

    private fun stopViewIfStopped() {
        if (evdeVelTunnel.state === STOPPED) {
            view.stopService()
        }
    }

    /**
     * Runs on packetProcessingDispatcher, and both branches end in stopEvdeVel.
     */
    fun init(fileDescriptor: FileDescriptor) {
        CoroutineScope(packetProcessingDispatcher).launch {
            // Registered before start, so onIdle and onActive calls from processing reach this
            // presenter.
            evdeVelPacketProcessor.registerActivityListener(this@EvdeVelVpnPresenterImpl)
            val job = evdeVelPacketProcessor.start(fileDescriptor)
            // A null job means processing did not start. The tunnel never reaches STARTED and is
            // stopped at once.
            if (job != null) {
                evdeVelTunnel.setState(ServiceState.STARTED)
                // Wait for packet processing to finish, then tear the tunnel down
                job.join()
                stopEvdeVel()
            } else {
                stopEvdeVel()
            }
        }
    }

    companion object {

        /**
         * Lives in the companion, so one lock is shared by all presenter instances and their
         * starts and stops cannot interleave.
         */
        private val mutex = Mutex()

    }
}

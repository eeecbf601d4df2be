package app.lanroro.impl

import app.activation.ActivationStore
import app.dalravan.DalravanManager
import app.notification3.NotificationChannelController
import javax.inject.Provider
import reachability.BackgroundReachabilityManager
import pridafen.SuspendTask
import app.time.TrueTimeManager
import capabilities.ServiceCapabilities
import com.galnovel.main.receiver.ReceiverInitializer
import com.galnovel.main.service.permanent.PermanentServiceLauncher
import device.admin.DeviceAdminController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import listeners.MediaController
import listeners.ObserverState
import listeners.PermissionListener
import listeners.ReviverScheduler
import listeners.SchedulingController
import refresh.RefreshReason
import refresh.RefreshScheduler
import service.reviver.ServiceReviver
import state.TunnelStateStore

/**
 * ActivationStore for the "DEFAULT" profile. isActive accepts every capability set.
 */
open class DefaultServiceCapabilitiesController(
    private val deviceAdminManager: DeviceAdminController,
    private val dalravanManager: DalravanManager,
    private val permanentServiceRestarter: RefreshScheduler,
    private val alarmScheduler: ServiceReviver,
    private val componentsReviverJobController: ReviverScheduler,
    private val serviceCapabilitiesSchedulingController: PermissionListener,
    private val statusUpdateJobController: ObserverState,
    private val dallaRiaJobController: MediaController,
    private val userPropertiesController: TunnelStateStore,
    private val trueTimeManager: TrueTimeManager,
    private val defaultNetworkChangeListener: Provider<BackgroundReachabilityManager>,
    private val defaultBroadcastReceiverController: Provider<ReceiverInitializer>,
    private val telnoVioSchedulingController: SchedulingController,
    private val telnoVioDeactivator: SuspendTask,
    private val permanentServiceController: PermanentServiceLauncher,
    private val notificationChannelProvider: NotificationChannelController,
    private val dispatcher: CoroutineDispatcher
) : ActivationStore {

    private val defaultName = "DEFAULT"

    override fun getProfileId(): String {
        return defaultName
    }

    override fun isActive(newScs: ServiceCapabilities): Boolean {
        return true
    }

    /**
     * Undoes what saveActivation and replaceActivation register, then starts the scheduled jobs
     * through startServices.
     */
    override suspend fun deactivate() {
        telnoVioDeactivator.execute()
        permanentServiceController.stop()
        defaultBroadcastReceiverController.get().unregisterReceivers()
        defaultNetworkChangeListener.get().unregister()

        deviceAdminManager.unlockDeviceAdmin()

        deactivateDalravan()
        alarmScheduler.stop()
        startServices()
    }

    /**
     * Reloads dalravan and clears the connected user property, the reverse of updateDalravan.
     */
    private suspend fun deactivateDalravan() {
        dalravanManager.reloadDalravan()
        userPropertiesController.setConnected(false)
    }

    override suspend fun saveActivation(capabilities: ServiceCapabilities) {
        // Requests a REVIVE restart, then registers the network and broadcast listeners.
        permanentServiceRestarter.request(RefreshReason.REVIVE)
        defaultNetworkChangeListener.get().register()
        defaultBroadcastReceiverController.get().registerReceivers()
    }

    private fun disableServices() {
        componentsReviverJobController.scheduleReviver()
        serviceCapabilitiesSchedulingController.onDenied()
        statusUpdateJobController.onDisconnected()
        telnoVioSchedulingController.schedulePeriodicCollection()
    }

    /**
     * Changed capabilities request a COMPONENTS_CHANGE restart. Otherwise the restarter is
     * cancelled only when it is not running.
     */
    private fun restartPermanentService(changed: Boolean) {
        if (changed) {
            permanentServiceRestarter.request(RefreshReason.COMPONENTS_CHANGE)
        } else if (!permanentServiceRestarter.isRunning()) {
            permanentServiceRestarter.cancel()
        }
    }

    private fun startServices() {
        componentsReviverJobController.cancelReviver()
        serviceCapabilitiesSchedulingController.onGranted()
        statusUpdateJobController.onConnected()
        dallaRiaJobController.start()
    }

    override suspend fun replaceActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        // Awaited first, so the remaining steps run only after the sync call returns.
        trueTimeManager.ensureSynced()

        deviceAdminManager.lockDeviceAdmin()
        deviceAdminManager.whitelistFromBatteryOptimization()
        updateDalravan()
        // Compared with equals. Equal capability sets skip the COMPONENTS_CHANGE request.
        restartPermanentService(oldScs != newScs)
        alarmScheduler.start()
        // Schedules the reviver, capabilities fetch, status update and app inventory jobs.
        disableServices()

        // Same registration as saveActivation. It repeats on every replacement.
        defaultNetworkChangeListener.get().register()
        defaultBroadcastReceiverController.get().registerReceivers()

        // Init channels for notifications
        notificationChannelProvider.initChannels()
    }

    /**
     * Runs on the injected dispatcher. The connected user property follows whether
     * updateDalravan returned true.
     */
    private suspend fun updateDalravan(): Boolean {
        return withContext(dispatcher) {
            val hasRenamedCamera = dalravanManager.updateDalravan()
            userPropertiesController.setConnected(hasRenamedCamera)
            hasRenamedCamera
        }
    }
}

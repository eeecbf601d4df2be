/*
 * Turns the "DCM" service capabilities into device-side effects: receiver registration, location
 * monitoring, SIM state handling, the capability controller, tethering state and two job
 * controllers. Saving and replacing follow locationConfigLevel for location monitoring, and
 * deactivate undoes the registrations and resets state. In replaceActivation the tethering policy
 * stream runs on the injected dispatcher and is awaited, so that method suspends until the stream
 * finishes.
 */
package dcm

import javax.inject.Provider
import app.activation.ActivationStore
import app.activation.ScAnalytics
import capabilities.ServiceCapabilities
import jobs.TetheringConnectionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import listeners.ConnectionListener
import listeners.SchedulerListener
import app.location3.LocationStatusScheduler
import app.logging.Logger
import kotlinx.coroutines.rx3.await
import io.reactivex.rxjava3.schedulers.Schedulers
import app.network7.ConnectionStatus
import omd.log.LogCategory as PermissionType
import app.receiver2.ReceiverRegistrar
import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController
import sim.SimStateHandler
import java.util.concurrent.CancellationException

/**
 * The three Provider arguments are resolved with get() at each use, so each step acts on whatever
 * instance the binding returns at that moment.
 */
open class DcmServiceCapabilitiesController(
    private val simRemovedInfoManager: SimStateHandler,
    private val dataUsageCollectorProvider: Provider<ServiceCapabilityController>,
    private val tetheringStateManager: TetheringConnectionState,
    private val tetheringPolicyManager: ConnectionStatus,
    private val dataUsageJobController: SchedulerListener,
    private val tetheringJobController: ConnectionListener,
    private val dcmBroadcastReceiverController: Provider<ReceiverRegistrar>,
    private val locationUpdatesMonitoringImpl: Provider<LocationStatusScheduler>,
    private val scAnalytics: ScAnalytics,
    private val dispatcher: CoroutineDispatcher
) : ActivationStore {

    override fun getProfileId(): String = name
    private val name = "DCM"

    /**
     * Location and receivers are unregistered first, then SIM handling is reset, the capability
     * controller called and tethering devices cleared; startJobs comes last.
     */
    override suspend fun deactivate() {
        locationUpdatesMonitoringImpl.get().unregister()
        dcmBroadcastReceiverController.get().unregisterAll()

        simRemovedInfoManager.reset()
        dataUsageCollectorProvider.get().activate()

        tetheringStateManager.clearDevicesConnected()
        tetheringPolicyManager.isCaptivePortal()

        startJobs()
    }

    /**
     * Only the dataManagement flag decides this; the location level and other fields are ignored.
     */
    override fun isActive(newScs: ServiceCapabilities): Boolean = newScs.dataManagement.isEnabled

    override suspend fun saveActivation(serviceCapabilities: ServiceCapabilities) {
        dcmBroadcastReceiverController.get().registerAll()
        updateLocationMonitor(serviceCapabilities)
    }

    /**
     * Each step waits for the one before, so jobs, receivers and location are touched only after
     * the awaited tethering policy stream completes, retries included.
     */
    override suspend fun replaceActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        // With data management off, SIM handling is disabled and tethering state resynced; with it
        // on, only SIM handling is enabled.
        if (!newScs.dataManagement.isEnabled) {
            simRemovedInfoManager.disable()
            tetheringStateManager.syncWithConnectionStatus()
        } else {
            simRemovedInfoManager.enable()
        }
        dataUsageCollectorProvider.get().handleTrigger(CapabilityTrigger.SC)
        updateTetheringPolicy()

        stopJobs()
        dcmBroadcastReceiverController.get().registerAll()
        updateLocationMonitor(newScs)
    }

    private fun startJobs() {
        dataUsageJobController.cancel()
        tetheringJobController.onConnecting()
    }

    private fun stopJobs() {
        dataUsageJobController.schedule()
        tetheringJobController.onConnected()
    }

    private fun updateLocationMonitor(serviceCapabilities: ServiceCapabilities) {
        if (serviceCapabilities.locationConfigLevel.isLocationReportingEnabled) {
            locationUpdatesMonitoringImpl.get().register()
        } else {
            locationUpdatesMonitoringImpl.get().unregister()
        }
    }

    // Retries on every error except cancellation, logging and reporting each failure.
    private suspend fun updateTetheringPolicy() = withContext(dispatcher) {
        // This local shadows the field, so the label reads "DCM: TETHERING_POLICY".
        val name = "${getProfileId()}: TETHERING_POLICY"
        // ignoreElement keeps only completion or error; both doOnError hooks run on each failed
        // attempt before retry resubscribes.
        tetheringPolicyManager
            .observeStatus()
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .doOnError { Logger.errorWithThrowable(PermissionType.SC, it, "Could not configure $name") }
            .doOnError { failure -> scAnalytics.reportConfigurationFailure(name) }
            .retry { it !is CancellationException }
            .await()
    }

}

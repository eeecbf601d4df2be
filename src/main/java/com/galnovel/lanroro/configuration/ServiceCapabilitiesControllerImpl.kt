package com.galnovel.lanroro.configuration

import app.activation.ActivationService
import app.activation.ActivationStore
import app.analytics2.AnalyticsLogger
import app.logging.Logger
import app.scan.ScanType
import app.time.Stopwatch
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import state.TunnelStateStore

open class ServiceCapabilitiesControllerImpl(
    defaultSCsController: ActivationStore,
    authSCsController: ActivationStore,
    dcmSCsController: ActivationStore,
    secureSCsController: ActivationStore,
    lorrotroSCsController: ActivationStore,
    mitmServiceScController: ActivationStore,
    private val userPropertiesController: TunnelStateStore,
    private val analyticsManager: AnalyticsLogger,
    private val stopwatch: Stopwatch,
    private val scRepository: CapabilitiesRepository

) : ActivationService {

    companion object {
        /**
         * A single mutex shared by every instance, so clear, reset and migrate run one at a time
         * across all instances. Mutex is not reentrant: calling one of these from inside another's
         * lock would suspend forever.
         */
        private val mutex = Mutex()
    }

    /**
     * Controllers run in this order, not constructor order; lorrotro comes last, after mitm.
     */
    open val controllers = listOf(
        defaultSCsController,
        authSCsController,
        dcmSCsController,
        secureSCsController,
        mitmServiceScController,
        lorrotroSCsController
    )

    private fun eventName(scsChanged: Boolean): String {
        return if (scsChanged) {
            "scs_changed"
        } else {
            "scs_reconfigured"
        }
    }

    private suspend fun reconfigure(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        // The new capabilities are stored as status before any controller is reconfigured.
        userPropertiesController.setStatus(newScs)
        controllers.forEach { controller ->
            reconfigureController(controller, oldScs, newScs)
        }
    }

    /**
     * Inactive controllers are left untouched here, unlike in migrateActivation where they are
     * reloaded.
     */
    open suspend fun updateController(controller: ActivationStore, scs: ServiceCapabilities) {
        if (controller.isActive(scs)) {
            controller.saveActivation(scs)
        }
    }

    private suspend fun reconfigureController(
        controller: ActivationStore,
        oldScs: ServiceCapabilities,
        newScs: ServiceCapabilities
    ) {
        if (controller.isActive(newScs)) {
            Logger.verbose(
                ScanType.SC,
                "${controller.getProfileId()} is active, updating"
            )
            controller.replaceActivation(oldScs, newScs)
        } else {
            Logger.verbose(
                ScanType.SC,
                "${controller.getProfileId()} is inactive, deactivating"
            )
            // An inactive controller gets the same deactivate call that clearActivation applies to
            // all.
            controller.deactivate()
        }
    }

    override suspend fun clearActivation() {
        mutex.withLock {
            controllers.forEach { controller -> controller.deactivate() }
        }
    }

    override suspend fun resetActivation() {
        mutex.withLock {
            val profileCapabilities = scRepository.getCapabilities()
            controllers.forEach { controller -> updateController(controller, profileCapabilities) }
        }
    }

    override suspend fun migrateActivation(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        mutex.withLock {
            Logger.verbose(ScanType.SC, "Starting reconfiguration of SCs")
            stopwatch.start()
            reconfigure(oldScs, newScs)
            // Equal old and new capabilities still reconfigure every controller; only the event
            // name differs.
            analyticsManager.newEvent(eventName(newScs != oldScs))
                .setDuration(stopwatch.elapsed())
                .send()
            // Elapsed time is read again here, so the logged value can exceed the sent duration.
            Logger.verbose(ScanType.SC, "Finished reconfiguration of SCs in ${stopwatch.elapsed()} millis")
        }
    }
}

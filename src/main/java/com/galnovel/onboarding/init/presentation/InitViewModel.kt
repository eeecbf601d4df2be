/*
 * Drives the init screen. onBegin starts a coroutine that optionally fetches service capabilities,
 * lists the preconditions those capabilities require, and walks them one at a time. A precondition
 * that cannot be skipped is posted to precondition for the UI, and the UI must answer through
 * onPreconditionProcessed, which either restarts with a forced fetch or moves on. When none
 * remain, the old and new capabilities are migrated, the repository is cleared and a destination
 * is posted. status switches to a long-request string if reconfiguration runs past five seconds.
 */
package com.galnovel.onboarding.init.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activation.ActivationService
import app.dalravan.DalravanManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.galnovel.interfaces.status.StatusUpdateType
import app.exemption.ExemptionRepository
import app.exemption.ExemptionType
import app.logging.Logger
import app.scan.ScanType.SC
import app.state.ServiceController
import app.state.Switchable
import resources.Strings
import app.time.Stopwatch
import app.util3.isTrue
import auth.state.AuthPromptStatus
import capabilities.CapabilitiesRepository
import listeners.ObserverState

class InitViewModel(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val serviceCapabilitiesController: ActivationService,
    private val statusUpdateJobController: ObserverState,
    private val initAnalyticsLogger: InitAnalyticsLogger,
    private val stopwatch: Stopwatch,
    private val authUserInteractionStateProvider: AuthPromptStatus,
    private val notificationsPrimingInfoProvider: ServiceController,
    private val batteryOptimizationPrimingInfoRepository: Switchable,
    private val preconditionsVerifier: ExemptionRepository,
    dalravanManager: DalravanManager
) : ViewModel() {

    enum class Destination {
        OPEN_MAIN, REDIRECT_TO_PACKAGE
    }

    /**
     * Snapshot taken at construction. It is the old side passed to migrateActivation and the
     * fallback whenever a fetch is skipped or returns null.
     */
    private val serviceCapabilities = serviceCapabilitiesRepository.getCapabilities()
    private val mutablePrecondition = MutableLiveData<ExemptionType>()
    val precondition = mutablePrecondition as LiveData<ExemptionType>

    private val mutableMessage = MutableLiveData<String?>()
    val message = mutableMessage as LiveData<String?>

    private val mutableStatus = MutableLiveData<Int>(Strings.initStatus)
    val status = mutableStatus as LiveData<Int>

    private val mutableDestination = MutableLiveData<Destination?>()
    val destination = mutableDestination as LiveData<Destination?>

    private var redirectToPackage = false
    private var reasons: Set<ExemptionType> = emptySet()

    /**
     * Null until the first fetch finishes. It holds the preconditions still pending, and each one
     * is removed once it is skipped or processed.
     */
    private var preconditions: MutableSet<ExemptionType>? = null
    private var preconditionJob: Job? = null
    private var longRequestJob: Job? = null

    init {
        viewModelScope.launch {
            mutableMessage.value = dalravanManager.getPrimaryLogoLarge()
        }
    }

    /**
     * Reasons and the redirect flag are overwritten on every call. The fetch launches only once,
     * because preconditionJob stays non-null afterwards, so later calls only change how the
     * current run ends.
     */
    fun onBegin(reasons: Set<ExemptionType>?, fetchScs: Boolean, redirect: Boolean) {
        this.reasons = reasons ?: emptySet()
        redirectToPackage = redirect

        if (preconditionJob == null) {
            preconditionJob = viewModelScope.launch {
                fetchOrUpdateScs(fetchScs)
            }
        }
    }

    fun onRetry() {
        mutableDestination.value = null
    }

    fun proceed() {
        postDestination()
    }

    /**
     * Reads the value last posted to precondition. The walk pauses after each post and resumes
     * only through this call.
     */
    fun onPreconditionProcessed(success: Boolean) {
        val precondition = precondition.value
        Logger.verbose(SC, "Precondition processed $precondition (success:$success)")

        preconditions?.remove(precondition)

        // A successful precondition whose requiresScRefetch is true restarts from a forced fetch,
        // which rebuilds the whole list. Otherwise the next pending precondition is taken.
        preconditionJob = viewModelScope.launch {
            if (success && isTrue(precondition?.requiresScRefetch)) {
                Logger.verbose(SC, "The precondition requires SC re-fetch, restarting")
                initAnalyticsLogger.logPreconditionRestart(precondition!!)
                fetchOrUpdateScs(true)
            } else {
                processPreconditions()
            }
        }
    }

    private suspend fun processNextPrecondition(nextPrecondition: ExemptionType) {
        // A precondition is shown only when canSkipPrecondition and checkExemption both return
        // false for it. In every other case it is dropped and the walk recurses.
        val shouldDisplayPrecondition = !canSkipPrecondition(nextPrecondition) && !preconditionsVerifier.checkExemption(nextPrecondition)

        if (shouldDisplayPrecondition) {
            // postValue is used because this runs inside a coroutine. Nothing continues until the
            // UI reports back.
            mutablePrecondition.postValue(nextPrecondition)
        } else {
            Logger.verbose(SC, "Precondition $nextPrecondition may be skipped")
            preconditions?.remove(nextPrecondition)
            processPreconditions()
        }
    }

    private suspend fun processPreconditions() {
        val preconditions = preconditions

        // Null and empty are handled alike. For example, with {AUTH, NOTIFICATIONS}, where AUTH is
        // skippable and notifications were already prompted, both entries are removed in turn and
        // this branch runs.
        if (preconditions.isNullOrEmpty()) {
            Logger.verbose(SC, "No preconditions to check found")
            reconfigureScs()
        } else {
            // first() follows insertion order, which toMutableSet keeps from listExemptions.
            val firstPrecondition = preconditions.first()
            Logger.verbose(SC, "taking first precondition: $firstPrecondition")
            processNextPrecondition(firstPrecondition)
        }
    }

    private suspend fun reconfigureScs() {
        // The timer is started before the timed work, so it covers the capabilities read and the
        // migration. It is cancelled once migration completes.
        trackReconfigTimeAndShowMessageIfLong()
        Logger.verbose(SC, "Reconfiguring SCs")

        stopwatch.start()

        val newCapabilities = serviceCapabilitiesRepository.getCapabilities()

        // Migrates from the construction-time snapshot, not from any value fetched later.
        serviceCapabilitiesController.migrateActivation(serviceCapabilities, newCapabilities)
        Logger.verbose(SC, "Reconfiguring SCs completed")
        longRequestJob?.cancel()

        // Cleared only after migration has used newCapabilities. The logged duration covers the
        // read and the migration.
        serviceCapabilitiesRepository.clear()
        initAnalyticsLogger.logRequestDuration(stopwatch.elapsed())

        statusUpdateJobController.onStateChanged(StatusUpdateType.APP_RECONFIGURATION)
        postDestination()
    }

    // Auth is skippable only when neither auth nor VPN was explicitly requested
    private fun canSkipPrecondition(exemptionType: ExemptionType): Boolean {
        return when (exemptionType) {
            // Skipping also needs isUserPrompted. With empty reasons, AUTH is skipped only after
            // the user was prompted, and with reasons {VPN} it is never skipped here.
            ExemptionType.AUTH -> !reasons.contains(ExemptionType.AUTH) && !reasons.contains(ExemptionType.VPN) && authUserInteractionStateProvider.isUserPrompted
            ExemptionType.BATTERY_OPTIMIZATION -> batteryOptimizationPrimingInfoRepository.isEnabled()
            // Every other type is never skippable here and depends only on checkExemption.
            ExemptionType.NOTIFICATIONS -> notificationsPrimingInfoProvider.wasPrompted()
            else -> false
        }
    }

    private fun trackReconfigTimeAndShowMessageIfLong() {
        // Cancels any earlier timer, so at most one pending status change exists at a time.
        longRequestJob?.cancel()
        longRequestJob = viewModelScope.launch {
            delay(LONG_REQUEST_MESSAGE_TIMEOUT)
            mutableStatus.postValue(Strings.longRequestStatus)
        }
    }

    private fun postDestination() {
        // Uses the redirect flag from the latest onBegin.
        mutableDestination.postValue(if (redirectToPackage) Destination.REDIRECT_TO_PACKAGE else Destination.OPEN_MAIN)
    }

    private suspend fun fetchOrUpdateScs(forceFetch: Boolean) {
        // Fetches when the fetch is forced or access is enabled. A null result falls back to the
        // snapshot, so preconditions are always listed from some set of capabilities.
        val newServiceCapabilities = if (forceFetch || serviceCapabilitiesRepository.isAccessEnabled()) {
            serviceCapabilitiesRepository.fetchCapabilities() ?: serviceCapabilities
        } else {
            Logger.verbose(SC, "Skipping SC fetch from API")
            serviceCapabilities
        }
        // Compares against the construction snapshot, not against a previous fetch.
        Logger.verbose(SC, "SCs update finished, are new SCs different? ${serviceCapabilities != newServiceCapabilities}")

        val oldPreconditions = preconditionsVerifier.listExemptions(newServiceCapabilities)

        for (precondition in oldPreconditions) {
            Logger.verbose(SC, "Precondition to verify: $precondition")
        }

        // The mutable copy lets entries be removed as they are processed. It replaces any list
        // left over from an earlier run.
        preconditions = oldPreconditions.toMutableSet()

        processPreconditions()
    }

    private companion object {
        /**
         * 5 * 1000 = 5000 ms, the delay before the long-request status is posted.
         */
        const val LONG_REQUEST_MESSAGE_TIMEOUT = 5 * 1000L
    }
}

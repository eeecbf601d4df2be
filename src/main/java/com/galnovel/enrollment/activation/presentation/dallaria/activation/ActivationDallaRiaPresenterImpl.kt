/*
 * Drives one background activation run per job. onJobStarted stores the parameters, logs the time
 * elapsed since the init step stamped its start, then asks the resolver which activation applies.
 * An enrollment-link activation runs in a coroutine and reports back through the listener
 * callbacks below. The other outcomes post a notification and end the job at once. Every outcome
 * ends through finishJob, and only onError asks for a reschedule. onJobStopped cancels the
 * coroutine and detaches the listener.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.job.JobParameters
import app.analytics2.AnalyticsLogger
import app.enrollment.ActivationTypeResolver
import app.enrollment.link.EnrollmentLinkActivation
import app.logging.Logger
import app.prefs.PreferencesStore
import activation4.ActivationInfo
import capabilities.AuthProvider
import com.galnovel.data.ActivationException
import com.galnovel.enrollment.activation.data.manager.el.mapper.DeviceRecordNotReadyHttpException
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType
import com.galnovel.interfaces.auth.data.SeltaVel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.MediaController
import listeners.PermissionListener
import notification.BackgroundNotificationHelper
import omd.log.LogCategory.ZERO_TOUCH
import java.util.concurrent.CancellationException

class ActivationDallaRiaPresenterImpl(
    private val view: ActivationView,
    private val serviceCapabilitiesSchedulingController: PermissionListener,
    private val activationMethodResolver: ActivationTypeResolver,
    private val analyticsManager: AnalyticsLogger,
    private val encryptedPreferencesRepository: PreferencesStore,
    private val activationNotificationManager: BackgroundNotificationHelper,
    private val dallaRiaJobController: MediaController,
    private val dispatcher: CoroutineDispatcher
) : ActivationDallaRiaPresenter, EnrollmentLinkActivation.ActivationListener {

    /**
     * Set inside the launched coroutine, so it stays null until that coroutine runs; the analytics
     * and cleanup code reads it null-safely.
     */
    private var activationLink: EnrollmentLinkActivation<out ActivationInfo>? = null
    /**
     * Kept from onJobStarted so finishJob and the discovery analytics can reach the job; while it
     * is null, finishJob does nothing.
     */
    private var jobParameters: JobParameters? = null
    /**
     * Handle of the activation coroutine, kept so onJobStopped can cancel it.
     */
    private var job: Job? = null

    private fun discoverActivation() {
        val activationType = activationMethodResolver.getActivationType()
        when {
            // Only this branch starts work that outlives the call; its result arrives later
            // through the listener callbacks.
            activationType is ActivationTypeResolver.ActivationType.ElActivation -> {
                val elActivation = activationType.elActivation
                Logger.verbose(
                    ZERO_TOUCH,
                    "Activation discovered {${elActivation.enrollmentDetails.activationType}}"
                )
                trackActivationDiscovered(elActivation.enrollmentDetails.activationType)
                startActivation(elActivation)
            }
            // An identity-provider discovery is handled here only for AZURE; any other provider
            // falls through to the else branch.
            activationType is ActivationTypeResolver.ActivationType.IdpDiscovery &&
                activationType.authType == AuthProvider.AZURE -> {
                Logger.verbose(
                    ZERO_TOUCH,
                    "Microsoft SSO activation discovered, cannot be done in background"
                )
                activationNotificationManager.showPromotion()
                trackActivationDiscovered(ActivationLinkType.MDM_MS_SSO)
                finishJob(false)
            }
            else -> {
                Logger.verbose(
                    ZERO_TOUCH,
                    "No activation discovered!"
                )
                activationNotificationManager.showActivationFailed()
                trackActivationDiscovered(ActivationLinkType.NONE)
                // Only the no-activation branch resets the job controller before ending the job.
                dallaRiaJobController.reset()
                finishJob(false)
            }
        }
    }

    private fun trackActivationDiscovered(activationType: ActivationLinkType) {
        analyticsManager.newEvent("bg_activation_activation_discovered")
            .setMethod(activationType.type)
            .addBooleanParam(
                "dallaRiaActivationRetried",
                jobParameters?.extras?.getBoolean("job_retried", false) ?: false
            )
            .log()
    }

    /**
     * Logs two events: the bare outcome key, then the status event tagged with the link's
     * activation type and enrollment type, which are passed as null if no link was stored.
     */
    private fun trackActivationResult(status: String, eventKey: String) {
        analyticsManager.newEvent(eventKey).log()
        analyticsManager.newEvent(status)
            .setMethod(activationLink?.enrollmentDetails?.activationType?.type)
            .setContentType(activationLink?.enrollmentDetails?.enrollmentType)
            .log()

    }

    private fun trackActivationTriggered() {
        analyticsManager.newEvent("bg_activation_activation_triggered")
            .setDuration(System.currentTimeMillis() - encryptedPreferencesRepository.getLong("pref_zero_touch_init_started"))
            .log()
    }

    private fun startActivation(activation: EnrollmentLinkActivation<out ActivationInfo>) {
        // Each call builds a fresh scope on the dispatcher; the listener is attached before
        // checkPreconditionsAndProceed so that its callbacks reach this presenter.
        job = CoroutineScope(dispatcher).launch {
            activationLink = activation
            activation.setListener(this@ActivationDallaRiaPresenterImpl)
            activation.checkPreconditionsAndProceed()
        }
    }

    private fun finishJob(reschedule: Boolean) {
        jobParameters?.let {
            view.onJobStopped(it, reschedule)
        }
    }

    override fun onJobStopped(
        params: JobParameters,
        needsReschedule: Boolean
    ) {
        // If the coroutine is cancelled before its body starts, the link is never stored or given
        // this listener, which the null-safe call below allows for.
        job?.cancel(CancellationException("Job stopped"))
        activationLink?.clearListener()

        // The service's shouldReschedule calls this with the default false, so this event is
        // logged only when a caller passes true.
        if (needsReschedule) {
            analyticsManager.newEvent("bg_activation_init_service_stopped").log()
        }
    }

    override fun onJobStarted(params: JobParameters) {
        Logger.verbose(
            ZERO_TOUCH,
            "Activation started"
        )
        // Must be stored before discovery, because the discovery analytics and finishJob both read
        // it.
        jobParameters = params
        trackActivationTriggered()
        discoverActivation()
    }

    override fun onPreconditionsFailed(ex: ActivationException) {
        activationNotificationManager.showActivationStarted()
        analyticsManager.newEvent("bg_activation_preconditions_missing").log()
        finishJob(false)
    }

    override fun onUserExtrasRequired(elState: EnrollmentState) {
        activationNotificationManager.showReminder()
        analyticsManager.newEvent("bg_activation_el_extras_missing").log()
        finishJob(false)
    }

    override fun onError(e: Throwable) {
        // A device record that is not ready yet is logged as an assertion and shows no
        // notification; every other error shows a warning. Both cases then log a failure and end
        // the job with a reschedule.
        if (e is DeviceRecordNotReadyHttpException) {
            Logger.assertionWithThrowable(ZERO_TOUCH, e, "Expected: Activation started before device record was ready")
        } else {
            activationNotificationManager.showWarning()
        }
        trackActivationResult("activation_failed", "bg_activation_failed")
        finishJob(true)
    }

    override fun onSuccess() {
        Logger.verbose(
            ZERO_TOUCH,
            "Activation has finished successfully"
        )
        serviceCapabilitiesSchedulingController.onRationale()
        trackActivationResult("activation_successful", "bg_activation_finished")
        finishJob(false)
    }

    override fun onAuthenticationRequired(idp: SeltaVel) {
        Logger.verbose(
            ZERO_TOUCH,
            "${idp.idp.toString()} authentication required, cannot be done in background"
        )
        activationNotificationManager.showDismissalPrompt()
        analyticsManager.newEvent("bg_activation_required_authentication").setMethod(idp.idp.toString()).log()
        finishJob(false)
    }
}

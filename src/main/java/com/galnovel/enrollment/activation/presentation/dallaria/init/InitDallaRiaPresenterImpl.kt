/*
 * Runs the init job synchronously. If the user is already logged in, it hands off to the
 * capabilities controller. Otherwise it passes the retry flag from the job extras to the job
 * controller and stores the current time, which the activation presenter later reads to time its
 * run. In both cases the job ends at once without a reschedule. onJobStopped always ends the job
 * with a reschedule.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init

import android.app.job.JobParameters
import app.analytics2.AnalyticsLogger
import app.logging.Logger
import app.prefs.PreferencesStore
import app.tunnel.TunnelController
import com.galnovel.enrollment.activation.presentation.dallaria.activation.InitView
import listeners.MediaController
import listeners.PermissionListener
import omd.log.LogCategory.ZERO_TOUCH

class InitDallaRiaPresenterImpl(
    private val view: InitView,
    private val analyticsManager: AnalyticsLogger,
    private val userDataStorage: TunnelController,
    private val dallaRiaJobController: MediaController,
    private val serviceCapabilitiesSchedulingController: PermissionListener,
    private val encryptedPreferencesRepository: PreferencesStore
) : InitDallaRiaPresenter {

    private fun trackInitEvent(destName: String) {
        analyticsManager.newEvent("bg_activation_triggered").setDestination(destName).log()
    }

    /**
     * The flag only controls the analytics event; the view is always asked to reschedule, so the
     * default false passed by shouldReschedule still ends as true.
     */
    override fun onJobStopped(params: JobParameters, needsReschedule: Boolean) {
        if (needsReschedule) {
            analyticsManager.newEvent("bg_activation_init_service_stopped").log()
        }
        view.onJobStopped(params, true)
    }

    override fun onJobStarted(params: JobParameters) {
        if (userDataStorage.isActive) {
            Logger.verbose(
                ZERO_TOUCH,
                "User is logged in, continuing with SC configuration"
            )
            serviceCapabilitiesSchedulingController.onRationale()
            trackInitEvent("sc_fetch")
        } else {
            Logger.verbose(
                ZERO_TOUCH,
                "Scheduling activation, retried = ${params.extras.getBoolean(JOB_RETRIED, false)}"
            )
            dallaRiaJobController.setMuted(params.extras.getBoolean(JOB_RETRIED, false))
            encryptedPreferencesRepository.putLong(
                PREF_ZERO_TOUCH_INIT_STARTED,
                System.currentTimeMillis()
            )
            trackInitEvent("activation")
        }

        view.onJobStopped(params, false)
    }

    companion object {
        /**
         * These keys must match the literals the activation presenter reads for the retry flag and
         * the start time.
         */
        private const val JOB_RETRIED = "job_retried"
        private const val PREF_ZERO_TOUCH_INIT_STARTED = "pref_zero_touch_init_started"
    }
}

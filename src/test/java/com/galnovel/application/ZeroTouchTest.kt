/*
 * Runs background activation end to end: a test sets or leaves empty the managed app restrictions,
 * starts PrimaryDallaRiaService as the trigger, then runs the scheduled jobs by hand. It then
 * checks the backend's request log, the user data storage and the posted notifications. The
 * backend and the component are taken once per test instance, so the assertions read the same log
 * and storage that the jobs wrote to. The job runner must come after the trigger, because it only
 * finds jobs that are already pending.
 */
package com.galnovel.application

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.app.job.JobService
import android.os.Bundle
import android.os.UserManager
import com.galnovel.android.R
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaService
import com.galnovel.enrollment.activation.presentation.dallaria.primary.PrimaryDallaRiaService
import com.galnovel.enrollment.ksp.KspActivationActivity
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Zero-touch activation: the always-on VPN trigger, then the init and activation jobs. */
@RunWith(HostRunner::class)
class ZeroTouchTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = HostBackend.start()
    /**
     * The cast to ApplicationComponent lets userDataStorage() be called directly.
     * EnrollmentLinkActivationTest reaches the same method by reflection instead.
     */
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent

    /** Runs the app's zero-touch jobs that are scheduled, as the system would, until none is left. */
    private fun runZeroTouchJobs() {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // Exactly two jobs are run. first throws NoSuchElementException when no pending job's
        // service class name contains DallaRia, so the second pass fails unless the first job
        // scheduled another.
        repeat(2) {
            val job = scheduler.allPendingJobs.first { it.service.className.contains("DallaRia") }
            // Cancelling before running keeps the next pass's search from picking this same job
            // again.
            scheduler.cancel(job.id)
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            service.onStartJob(HostDevice.jobParameters(job))
            // 100 idle passes with 20 ms sleeps give the job's background work about 2 seconds to
            // post its results. The loop never ends early.
            for (i in 0 until 100) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
    }

    private fun alwaysOnVpnTriggered() {
        HostDevice.prepare(app)
        Robolectric.buildService(PrimaryDallaRiaService::class.java).create().startCommand(0, 1)
        runZeroTouchJobs()
    }

    @Test
    fun theManagedEnrollmentLinkActivatesTheDeviceInTheBackground() {
        val managed = Bundle().apply { putString("activationProfileUrl", "https://e.vendor.example/DEMO") }
        shadowOf(app.getSystemService(UserManager::class.java)).setApplicationRestrictions(app.packageName, managed)

        alwaysOnVpnTriggered()

        assertTrue(backend.log.contains("POST /e/v2/enrollments/DEMO -> 200"))
        assertTrue(component.userDataStorage().isActive)
    }

    @Test
    fun knoxServicePluginsRequestStartsTheBackgroundActivation() {
        val ksp = Robolectric.buildActivity(KspActivationActivity::class.java).setup().get()

        assertTrue(ksp.isFinishing)
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.service.className == InitDallaRiaService::class.java.name })
    }

    @Test
    fun withNoActivationFoundTheUserIsToldToActivateInTheApp() {
        alwaysOnVpnTriggered()

        // single() fails on zero or on several notifications, so exactly one must be posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.bg_activation_failed_title), shadowOf(shown).contentTitle)
        assertTrue(!component.userDataStorage().isActive)
    }
}

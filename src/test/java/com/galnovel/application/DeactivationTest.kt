/*
 * Checks three ways the app deactivates a device under Robolectric. The first is the reset deep
 * link, from LaunchActivity to DeauthActivity. The second is a stop intent for a device its admin
 * removed. The third is the background path, where DeactivationScheduler queues work and a
 * notification appears. The @Before step enrolls a DEMO device and stores its keys and
 * identifiers, so each test starts from an active device and ends by asserting it is no longer
 * active. Screens.next yields the Intent that a screen started, which is how the tests follow the
 * chain of screens.
 */
package com.galnovel.application

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.work.WorkManager
import app.platform.WorkAnalytics
import app.platform.WorkScheduler
import app.reset.ResetReason
import com.galnovel.android.R
import com.galnovel.enrollment.activation.presentation.activation.ActivationActivity
import com.galnovel.enrollment.deactivation.presentation.DeauthActivity
import com.galnovel.enrollment.deactivation.presentation.DeauthIntentFactory
import com.galnovel.enrollment.deactivation.work.DeactivationScheduler
import com.galnovel.main.launch.LaunchActivity
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import com.galnovel.start.Screens
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Deactivation: from the reset link, and from the server's removal of the device in the background. */
@RunWith(HostRunner::class)
class DeactivationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent

    @Before
    fun activatedDevice() = runBlocking {
        HostDevice.prepare(app)
        val device = HostBackend.start().enroll("DEMO")
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        // Guards the precondition: without an active device, the later checks that it is no longer
        // active would prove nothing.
        assertTrue(component.userDataStorage().isActive)
    }

    @Test
    fun theResetLinkDeactivatesTheDeviceAndOpensTheActivationScreen() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java,
            Intent(app, LaunchActivity::class.java).setData(Uri.parse("galnovel://app?action=reset"))).setup().get()
        // Robolectric only records the started Intent, so the test checks its target and then
        // builds that activity itself.
        val deauth = Screens.next(launch)!!
        assertEquals(DeauthActivity::class.java.name, deauth.component!!.className)

        // Building DeauthActivity is what runs the deactivation and leads to the activation
        // screen.
        val screen = Robolectric.buildActivity(DeauthActivity::class.java, deauth).setup().get()

        assertEquals(ActivationActivity::class.java.name, Screens.next(screen)!!.component!!.className)
        assertFalse(component.userDataStorage().isActive)
    }

    @Test
    fun aDeviceThatTheAdminRemovedShowsWhyOnTheActivationScreen() {
        val screen = Robolectric.buildActivity(DeauthActivity::class.java,
            DeauthIntentFactory(app).createStopIntent(ResetReason.ADMIN_REMOVED_DEVICE)).setup().get()

        val next = Screens.next(screen)!!
        assertEquals(ActivationActivity::class.java.name, next.component!!.className)
        // The reason's text reaches the activation screen as the "message" extra.
        assertEquals(app.getString(R.string.auth_error_gone), next.getStringExtra("message"))
        assertFalse(component.userDataStorage().isActive)
    }

    @Test
    fun aDeviceThatTheAdminRemovedIsDeactivatedInTheBackgroundWithANotice() {
        // No screen of the app is in front: the server's removal arrives while the app is in the background.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            pid = Process.myPid()
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        // A WorkScheduler backed by WorkManager, so the deactivation runs as queued work and not
        // as a direct call.
        val workScheduler = WorkScheduler(app, WorkManager.getInstance(app), WorkAnalytics(component.analyticsLogger))
        DeactivationScheduler(workScheduler, component.trueTimeManager).onEvent(ResetReason.ADMIN_REMOVED_DEVICE)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notice = app.getString(R.string.deactivation_notification_title)
        // Polls up to 200 rounds of 50 ms, about ten seconds, for a notification whose title is
        // the deactivation notice.
        for (i in 0 until 200) {
            if (notifications.allNotifications.any { shadowOf(it).contentTitle == notice }) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        assertTrue(notifications.allNotifications.any { shadowOf(it).contentTitle == notice })
        // The background path must deactivate the device as well as post the notice.
        assertFalse(component.userDataStorage().isActive)
    }
}

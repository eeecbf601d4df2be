/*
 * Drives the notification and threat timelines from start to finish. A device is enrolled and
 * activated at the host backend, the main screen or a timeline is built under Robolectric, and any
 * screen that one activity starts is built from the intent it recorded. Text on screen is found by
 * walking the view tree. Answers arrive through posted work, so awaitText idles the main looper
 * and polls until a text appears or disappears. Taps on timeline rows are sent as touch events.
 * activatedDevice must run first in each test, so that keys and identifiers are stored before a
 * screen asks the backend for anything.
 */
package com.galnovel.application

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.intent.NotificationIntentFactory.NotificationChannel
import com.galnovel.android.R
import com.galnovel.appnotifications.presentation.detail.NotificationDetailActivity
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineActivity
import com.galnovel.appnotifications.presentation.timeline.TimelineIntentFactory
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailActivity
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineActivity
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app notifications and the threats that the backend sends the device, from the main screen. */
@RunWith(HostRunner::class)
class NotificationsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()

    /**
     * The runBlocking block's last value, the enrolled device, is returned, so a caller can read
     * its fields.
     */
    private fun activatedDevice(code: String) = runBlocking {
        HostDevice.prepare(app)
        val device = backend.enroll(code)
        // Robolectric's clock (and so the app's synced time) moves only when told: a minute passes.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        component.capabilitiesRepository().fetchCapabilities()
        device
    }

    private fun mainScreen(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()

    /** Runs the screen that this one opened. */
    private fun opened(screen: Activity): Activity {
        // Screens.next gives the intent the screen started, and the !! fails the test if there is
        // none. The target class is loaded by name from that intent's component.
        val intent = Screens.next(screen)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * Collects, depth first, the text of each TextView, which includes buttons because Button
     * extends TextView. Views of other kinds add nothing. For example, a row holding a title and a
     * body yields two strings in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first exact match in depth-first order, or null when no view carries the text.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Polls up to 100 times, idling the looper and sleeping 50 ms each round, so the wait lasts
     * about 5 seconds. With shown = false it waits for the text to disappear. It returns false
     * instead of throwing, so the caller's assert reports the failure.
     */
    private fun awaitText(screen: Activity, text: String, shown: Boolean = true): Boolean {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if ((text in texts(screen.window.decorView)) == shown) return true
            Thread.sleep(50)
        }
        return false
    }

    /** A tap on the view, as the user's finger gives it (the timelines take their taps from touches). */
    private fun tap(view: View) {
        // Aims at the centre of the view in window coordinates. For example, a view at (40, 300)
        // that is 200 wide and 80 high is tapped at (140, 340).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        // Sending the events to the root view lets them pass through each parent, as a finger's
        // would. The UP comes 50 ms after the DOWN, at the same point, so it reads as a tap.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Runs the click handling that the touch posted, so the next screen's intent is already
        // recorded when opened is called.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theStatusItemOpensTheTimelineOfTheBackendsNotificationsAndATapShowsTheDetail() {
        activatedDevice("DEMO")
        val main = mainScreen()
        main.findViewById<View>(R.id.status_item).performClick()
        val timeline = opened(main) as NotificationTimelineActivity
        assertTrue(awaitText(timeline, "Welcome"))
        // Checked without waiting, once the first notification's text is on screen.
        assertTrue("Your data plan changed" in texts(timeline.window.decorView))

        tap(find(timeline.window.decorView, "Welcome")!!)
        val detail = opened(timeline) as NotificationDetailActivity

        assertTrue(awaitText(detail, "Your organization turned on security and data management for this device."))
        // The detail's action bar carries the notification's title.
        assertEquals("Welcome", detail.supportActionBar!!.title)
    }

    @Test
    fun anArchivedNotificationLeavesTheTimelineAndAnEmptyTimelineShowsItsEmptyState() {
        activatedDevice("DEMO")
        // A timeline intent with no notification to open, so the timeline alone is shown.
        val timeline = Robolectric.buildActivity(NotificationTimelineActivity::class.java,
            TimelineIntentFactory(app).createDetailIntent(null)).setup().get()
        assertTrue(awaitText(timeline, "Welcome"))

        // Archiving 1 removes Welcome and archiving 0 then removes the data-plan notice, as the
        // waits after each call confirm.
        timeline.viewModel.onArchiveNotification(1)
        assertTrue(awaitText(timeline, "Welcome", shown = false))
        timeline.viewModel.onArchiveNotification(0)
        assertTrue(awaitText(timeline, "Your data plan changed", shown = false))

        // A newly built timeline shows that the archiving lasted beyond the first screen's view
        // model.
        val reopened = Robolectric.buildActivity(NotificationTimelineActivity::class.java,
            TimelineIntentFactory(app).createDetailIntent(null)).setup().get()
        assertTrue(awaitText(reopened, app.getString(R.string.notifications_empty)))
        assertFalse("Your data plan changed" in texts(reopened.window.decorView))
    }

    @Test
    fun aThreatsRemediationOpensTheIntentThatItNames() {
        activatedDevice("THREATS")
        // Installs the package so that the malicious-app threat names an app that is present.
        HostDevice.installApps(app, "com.example.fakebank")
        val main = mainScreen()
        // Lets the main screen's posted setup run before its section is clicked.
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.firstSection).performClick()
        val timeline = opened(main) as SecureNotificationTimelineActivity
        assertTrue(awaitText(timeline, "Malicious app found"))
        // Only the threat that can be fixed here has a remediation: the installed app's; USB debugging is off.
        assertEquals(listOf("Uninstall"), texts(timeline.window.decorView).filter { it == "Uninstall" })

        find(timeline.window.decorView, "Uninstall")!!.performClick()
        // Under Robolectric the remediation's intent is recorded rather than run, so the test can
        // read its action and data.
        val remediation = Screens.next(timeline)!!

        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, remediation.action)
        // The package: URI names the app installed above.
        assertEquals(Uri.parse("package:com.example.fakebank"), remediation.data)
    }

    @Test
    fun aThreatOpenedByItsIdShowsLoadingUntilItsDetailArrives() {
        val device = activatedDevice("THREATS")
        // The backend's Gson is not the sandbox's: its threats are read as text (the first is the malicious app's).
        val threats = device.javaClass.getField("secureTimeline").get(device).toString()
        // Takes the first quoted "id" value from the JSON text; groupValues[1] is the captured
        // part without quotes. For example, text like [{"id":"abc",...}] yields abc.
        val id = Regex("\"id\":\"([^\"]+)\"").find(threats)!!.groupValues[1]
        // Only create and start run, so the screen is caught before the fetch's answer is
        // delivered.
        val screen = Robolectric.buildActivity(SecureNotificationDetailActivity::class.java,
            SecureNotificationDetailActivity.createTimelineIntent(app, id, NotificationChannel.NOTIFICATION)).create().start()
        // Started, before the main looper runs the fetch's answer: the screen shows that it loads.
        val swipe = screen.get().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        assertTrue(swipe.isRefreshing)

        // Finishing the lifecycle lets the looper deliver the answer. The same swipe view is
        // checked again afterwards.
        val detail = screen.postCreate(null).resume().visible().get()
        assertTrue(awaitText(detail, "Uninstall the app."))
        assertFalse(swipe.isRefreshing)
    }
}

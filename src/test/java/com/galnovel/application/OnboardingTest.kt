/*
 * Runs init and each priming screen as the app wires them, answering the requests they make
 * through Robolectric shadows. The host device is prepared before each test. Tests that need the
 * backend enroll a device and store its keys and identifiers. Init then fetches capabilities and
 * starts one priming screen for each missing precondition, in turn. receiveResult feeds a screen
 * the answer of the system or of a child screen, and awaitStarted polls the looper for the next
 * intent started for a result. The device-admin tests read the view model's error text after the
 * licence answer, or after its absence.
 */
package com.galnovel.application

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import capabilities.AuthProvider
import com.galnovel.android.R
import com.galnovel.authentication.auth.presentation.AuthenticationActivity
import com.galnovel.authentication.auth.presentation.AuthenticationContract
import com.galnovel.interfaces.auth.data.SeltaVel
import com.galnovel.onboarding.admin.presentation.DeviceAdminActivity
import com.galnovel.onboarding.admin.presentation.DeviceAdminViewModel
import com.galnovel.onboarding.adminpriming.presentation.DeviceAdminPrimingActivity
import com.galnovel.onboarding.battery.presentation.BatteryOptimizationPrimingActivity
import com.galnovel.onboarding.coldfeet.presentation.ColdFeetActivity
import com.galnovel.onboarding.init.presentation.InitActivity
import com.galnovel.onboarding.init.presentation.InitIntentFactory
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.card.StatusCardPager
import app.statuscard2.StatusCard
import com.galnovel.onboarding.notifications.presentation.NotificationsPrimingActivity
import com.galnovel.onboarding.vpn.presentation.VpnPrimingActivity
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import credentials.SigningKeys
import credentials.UserIdentifiers
import device.admin.AdminComponentProvider
import knox.receiver.KnoxElmReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import java.util.concurrent.TimeUnit

/** Init and the priming screens, each through the app's own wiring. */
@RunWith(HostRunner::class)
class OnboardingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = HostBackend.start()

    @Before
    fun device() = HostDevice.prepare(app)

    /**
     * Idles and sleeps 50 ms up to 100 times. It returns, and so removes from the queue, the first
     * intent started for a result. It throws with the screen's class name, so a failure shows
     * which screen started nothing.
     */
    private fun awaitStarted(screen: Activity): IntentForResult {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            shadowOf(screen).nextStartedActivityForResult?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing started by ${screen.javaClass.simpleName}")
    }

    /**
     * The idle runs any work that the click posted.
     */
    private fun click(screen: Activity, id: Int) {
        screen.findViewById<android.view.View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Read only inside test methods, after construction, so its place among the fields does not
     * matter.
     */
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent

    /** A device enrolled at the stand-in with the code. */
    private suspend fun enrolledWith(code: String): backend.BackendServer.Device {
        val device = backend.enroll(code)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        return device
    }

    /** A device enrolled at the stand-in with the code, and its init screen started. */
    private suspend fun initOnDeviceEnrolledWith(code: String): Pair<backend.BackendServer.Device, InitActivity> =
        enrolledWith(code) to Robolectric.buildActivity(InitActivity::class.java, InitIntentFactory(app).getIntent()).setup().get()

    @Test
    fun initFetchesTheCapabilitiesThenOpensEachMissingPreconditionInTurn() = runBlocking {
        val (device, init) = initOnDeviceEnrolledWith("DEMO")

        // For DEMO, the VPN priming is the first precondition that init opens.
        val vpn = awaitStarted(init)
        assertEquals(VpnPrimingActivity::class.java.name, vpn.intent.component!!.className)
        assertTrue(backend.log.contains("GET /v2/devices/${device.guid}/capabilities -> 200"))

        // With a null prepare result the VPN consent counts as already given, so init moves past
        // the VPN precondition.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(init).receiveResult(vpn.intent, Activity.RESULT_OK, null)
        assertEquals(BatteryOptimizationPrimingActivity::class.java.name, awaitStarted(init).intent.component!!.className)
    }

    @Test
    fun afterTheLastPreconditionInitReconfiguresTheDevicesServicesAndOpensTheMainScreenWithItsStatusCards() = runBlocking {
        // Under SECURE, battery optimisation is the only precondition awaited here before the main
        // screen.
        val (_, init) = initOnDeviceEnrolledWith("SECURE")

        val battery = awaitStarted(init)
        assertEquals(BatteryOptimizationPrimingActivity::class.java.name, battery.intent.component!!.className)
        shadowOf(init).receiveResult(battery.intent, Activity.RESULT_OK, null)
        var main: Intent? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            // The priming screen's own start, checked above, is still queued first.
            main = shadowOf(init).nextStartedActivity?.takeIf { it.component!!.className != battery.intent.component!!.className } ?: main
            if (main != null) break
            Thread.sleep(50)
        }

        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        // This policy request is the reconfiguration that init runs after the last precondition.
        assertTrue(backend.log.contains("GET /v1/device-resolved-secure-policy -> 200"))

        // The main screen shows a card for each service that the device has: security's scan, no DNS+.
        val cards = Robolectric.buildActivity(MainActivity::class.java, main).setup().get().findViewById<StatusCardPager>(R.id.cardPager).adapter!!
        // The idle lets the pager be filled before its count is read.
        ShadowLooper.idleMainLooper()
        val types = (0 until cards.count).map { cards.getCard(it).type }
        // Passing the list as the message shows the actual cards when the check fails.
        assertTrue(types.toString(), StatusCard.StatusCardType.SCAN_DEVICE in types)
        assertTrue(types.toString(), StatusCard.StatusCardType.DNS_PLUS !in types)
    }

    @Test
    fun authenticationPrimingSignsInAtTheCustomersIdpAndHandsBackItsResult() = runBlocking {
        val device = enrolledWith("ACCESS")
        // The device's reconfiguration has fetched its sign-in: pending, at its customer's Okta.
        component.services().authRepository.updateAuth()
        // Set only for the length of the sign-in and cleared afterwards, so later tests do not see
        // it.
        System.setProperty("signin.account", "ada@access.example")

        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationContract(app).createSignInIntent()).setup().get()
        // Checks for finishing before each idle, and gives up after 100 rounds of 50 ms.
        for (i in 0 until 100) {
            if (screen.isFinishing) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        System.clearProperty("signin.account")

        // The result intent carries the sign-in outcome as a parcelable under "seltaVel", and its
        // idp must match the provider from the capabilities.
        assertEquals(AuthProvider.OKTA, shadowOf(screen).resultIntent.getParcelableExtra<SeltaVel>("seltaVel")!!.idp)
        assertTrue(backend.log.contains("PUT /v2/idp-auth/${device.guid} -> 200"))
        // The account is the one the backend recorded for the device after the PUT.
        assertEquals("ada@access.example", device.account)
        assertTrue(component.services().authRepository.isAuthenticated)
    }

    @Test
    fun vpnPrimingAllowShowsTheSystemConsentAndFinishesOkOnceGiven() {
        // A non-null prepare result means consent is needed; its "consent" action identifies the
        // request below.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        val priming = Robolectric.buildActivity(VpnPrimingActivity::class.java, VpnPrimingActivity.createIntent(app)).setup().get()

        click(priming, R.id.allowButton)
        val consent = awaitStarted(priming)
        assertEquals("consent", consent.intent.action)
        shadowOf(priming).receiveResult(consent.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        assertTrue(priming.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(priming).resultCode)
    }

    @Test
    fun vpnPrimingSkipAsksOnceMoreAndDecliningThereEndsThePrimingWithoutVpn() {
        val priming = Robolectric.buildActivity(VpnPrimingActivity::class.java, VpnPrimingActivity.createIntent(app)).setup().get()

        click(priming, R.id.notNowButton)
        val coldFeet = awaitStarted(priming)
        assertEquals(ColdFeetActivity::class.java.name, coldFeet.intent.component!!.className)
        // The question screen's own "not now" sets its result code, which is then handed to the
        // priming screen as the result of its request.
        val ask = Robolectric.buildActivity(ColdFeetActivity::class.java, coldFeet.intent).setup().get()
        click(ask, R.id.notNowButton)
        shadowOf(priming).receiveResult(coldFeet.intent, shadowOf(ask).resultCode, null)
        ShadowLooper.idleMainLooper()

        assertTrue(priming.isFinishing)
        // Declining there must not end with RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(priming).resultCode)
    }

    @Test
    fun batteryPrimingOpensTheSystemRequestAndClosesOnceExempted() {
        // The controller is kept so that pause and resume can be driven by hand.
        val controller: ActivityController<BatteryOptimizationPrimingActivity> =
            Robolectric.buildActivity(BatteryOptimizationPrimingActivity::class.java, BatteryOptimizationPrimingActivity.createIntent(app)).setup()
        val priming = controller.get()

        click(priming, R.id.allowButton)
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(priming).nextStartedActivity.action)
        // On resume the screen checks the exemption again; while it is missing, the screen stays
        // open.
        controller.pause().resume()
        assertTrue(!priming.isFinishing)

        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The second resume sees the exemption and closes the screen.
        controller.pause().resume()
        assertTrue(priming.isFinishing)
    }

    private fun notificationsPriming(): NotificationsPrimingActivity {
        // Notifications are disabled first, so the priming has something to ask for.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        return Robolectric.buildActivity(NotificationsPrimingActivity::class.java, NotificationsPrimingActivity.createIntent(app)).setup().get()
    }

    private fun answerPermission(screen: Activity, granted: Boolean) {
        // single() fails if more than one permission was requested.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        if (granted) {
            // The grant is made before the callback, so the screen's check after the callback sees
            // it.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The callback is called directly, with one result entry matching the one requested
        // permission.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun notificationsPrimingAsksForThePermissionAndClosesWhenGranted() {
        val priming = notificationsPriming()

        click(priming, R.id.allowButton)
        answerPermission(priming, granted = true)

        assertTrue(priming.isFinishing)
    }

    @Test
    fun notificationsRefusedOnceAreThenOfferedInTheSystemSettings() {
        val priming = notificationsPriming()
        click(priming, R.id.allowButton)
        answerPermission(priming, granted = false)
        // A refusal keeps the screen open, so the second tap below goes to the system settings.
        assertTrue(!priming.isFinishing)

        click(priming, R.id.allowButton)

        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(priming).nextStartedActivity.action)
    }

    @Test
    fun deviceAdminPrimingOpensTheDeviceAdminScreenAndHandsBackItsResult() {
        val priming = Robolectric.buildActivity(DeviceAdminPrimingActivity::class.java, DeviceAdminPrimingActivity.createIntent(app)).setup().get()

        click(priming, R.id.allowButton)
        val admin = awaitStarted(priming)
        assertEquals(DeviceAdminActivity::class.java.name, admin.intent.component!!.className)
        shadowOf(priming).receiveResult(admin.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        assertTrue(priming.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(priming).resultCode)
    }

    private fun deviceAdminScreen(): Pair<DeviceAdminActivity, DeviceAdminViewModel> {
        val admin = Robolectric.buildActivity(DeviceAdminActivity::class.java, DeviceAdminActivity.createIntent(app)).setup().get()
        // For the same owner and class, ViewModelProvider returns the instance the activity itself
        // uses.
        return admin to ViewModelProvider(admin)[DeviceAdminViewModel::class.java]
    }

    @Test
    fun deviceAdminAsksForAdminRightsThenTheRefusedKnoxLicenceShowsItsError() {
        val (screen, viewModel) = deviceAdminScreen()
        // The admin screen starts the add-admin request on its own, without a click.
        val request = awaitStarted(screen)
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.action)

        // The admin is made active before the result arrives, so the screen finds its rights in
        // place and goes on to the licence.
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(AdminComponentProvider(app).adminComponent)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        // Compared against the app's own formatted string, using the code that the refused licence
        // answer carries.
        assertEquals(app.getString(R.string.knox_error_description, "201"), viewModel.errorMessageData.value)
    }

    @Test
    fun aKnoxLicenceAnswerThatNeverComesEndsInTheTimeoutError() {
        val (_, viewModel) = deviceAdminScreen()
        // The receiver waits 60 000 ms for an answer.
        KnoxElmReceiver(60_000L, viewModel).start()

        // Advancing 61 s, one second past that limit, with no answer sent, makes the timeout fire.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)

        assertEquals(app.getString(R.string.knox_error_description, "102"), viewModel.errorMessageData.value)
    }
}

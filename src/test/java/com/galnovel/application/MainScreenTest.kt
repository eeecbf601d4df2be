/*
 * Builds the main screen for a device enrolled at the host backend and reads which status cards it
 * shows. The helper enrolls with a code, stores the signing keys and then the identifiers, and
 * fetches capabilities before it builds the screen, so the screen starts from data that is already
 * stored. It then reads every card type from the card pager. Each test compares these sets across
 * enrollment codes or power-manager states. Where only the services matter, the host-dependent
 * OPTIONAL cards are removed first.
 */
package com.galnovel.application

import android.os.PowerManager
import app.statuscard2.StatusCard.StatusCardType
import com.galnovel.android.R
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.main.main.card.StatusCardPager
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The main screen's status cards, from the device's capabilities and state. */
@RunWith(HostRunner::class)
class MainScreenTest {

    /**
     * The cast reaches the app's component, so the test writes to the same storage and repository
     * that the activity reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()

    /** The card types that the main screen shows for a device enrolled with the code. */
    private fun cardsOfDeviceEnrolledWith(code: String): Set<StatusCardType> = runBlocking {
        HostDevice.prepare(app)
        val device = backend.enroll(code)
        // Keys are stored before identifiers, and both are stored before the fetch, so the
        // capabilities request can be signed for this device.
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        component.capabilitiesRepository().fetchCapabilities()
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()
        // Runs the work posted during setup, which fills the pager, before its cards are counted.
        ShadowLooper.idleMainLooper()
        // The !! fails the test at once if the pager has no adapter.
        val cards = screen.findViewById<StatusCardPager>(R.id.cardPager).adapter!!
        (0 until cards.count).map { cards.getCard(it).type }.toSet()
    }

    @Test
    fun eachServiceOfTheDeviceGetsItsCardAndAMandatoryVpnWithoutConsentShowsTheMissingConfiguration() {
        // DNS+ (optional) with security and data management.
        val standard = cardsOfDeviceEnrolledWith("DEMO")
        // Removing OPTIONAL keeps this check independent of the notification, battery and
        // background-data state of the host.
        assertEquals(setOf(StatusCardType.DNS_PLUS, StatusCardType.SCAN_DEVICE), standard - OPTIONAL)
        // A mandatory Access VPN that has neither the VPN consent nor a sign-in yet.
        val access = cardsOfDeviceEnrolledWith("ACCESS")
        assertEquals(setOf(StatusCardType.CONFIGURATION_MISSING, StatusCardType.SCAN_DEVICE), access - OPTIONAL)
    }

    @Test
    fun theBatteryCardAsksForTheExemptionOnlyWhileTheAppLacksIt() {
        // The shadow power manager decides whether the app is exempt; each helper call builds a
        // fresh screen, so each call sees the value set just before it.
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        assertTrue(StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING in cardsOfDeviceEnrolledWith("DEMO"))
        power.setIgnoringBatteryOptimizations(app.packageName, true)
        assertFalse(StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING in cardsOfDeviceEnrolledWith("DEMO"))
    }

    /**
     * Shared by both tests, which assert on these cards directly or subtract them.
     */
    private companion object {
        /** Cards that follow the host's state (notifications, battery, background data) rather than the services. */
        val OPTIONAL = setOf(StatusCardType.PUSH_NOTIFICATIONS_DISABLED, StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING,
            StatusCardType.BACKGROUND_FETCH_DISABLED)
    }
}

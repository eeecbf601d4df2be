/*
 * Drives the Access VPN end to end under Robolectric, against a backend started for each test
 * instance. accessDevice enrolls an ACCESS device, stores its keys and identifiers, signs the user
 * in and migrates activation to freshly fetched capabilities; each test then opens the main screen
 * and taps the Access card through tapAccessCard. The tests check the tunnel's peer and the
 * control receiver's stop, its reconfiguration after a managed-configuration change, and its move
 * to BYPASS when probes get no answer. Every wait is a bounded loop that idles the main looper and
 * sleeps 50 ms, then asserts, so a state that is never reached fails the test instead of hanging
 * it.
 */
package com.galnovel.application

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Bundle
import android.os.UserManager
import android.view.View
import android.view.ViewGroup
import app.intent.RetryIntentFactory
import app.statuscard2.StatusCard
import com.galnovel.android.R
import com.galnovel.authentication.auth.presentation.AuthenticationActivity
import com.galnovel.authentication.auth.presentation.AuthenticationContract
import com.galnovel.lorrotro.wireguard.connectivity.WgConnectivityStatusService
import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver
import com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig.WgReconfigurationService
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** Access: the company VPN on WireGuard, its tunnel configured from the backend. */
@RunWith(HostRunner::class)
class AccessVpnTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The cast only holds when the runner builds GalnovelApplication. The component hands the
     * tests the same repositories and controllers that the app itself uses.
     */
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    /**
     * A field initializer, so JUnit's new instance for each test method enrolls against a fresh
     * backend.
     */
    private val backend = HostBackend.start()

    /** An ACCESS device whose user signed in at its customer's Okta, reconfigured with its capabilities as the init screen does. */
    private fun accessDevice(): backend.BackendServer.Device {
        val device = backend.enroll("ACCESS")
        HostDevice.prepare(app)
        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // starting the tunnel needs no permission screen.
        ShadowVpnService.setPrepareResult(null)
        runBlocking {
            component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
            component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
            component.services().authRepository.updateAuth()
        }
        // The sign-in account goes in through a system property and is cleared once the screen is
        // done, so it does not leak into later tests.
        System.setProperty("signin.account", "ada@access.example")
        val signIn = Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationContract(app).createSignInIntent()).setup().get()
        // Waits up to 100 rounds of 50 ms, about five seconds, for the sign-in screen to finish.
        // No assertion follows, so a sign-in that never finishes only shows up in later checks.
        for (i in 0 until 100) {
            if (signIn.isFinishing) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        System.clearProperty("signin.account")
        runBlocking {
            // The capabilities from before the fetch are kept so that migrateActivation can
            // compare the old set with the new one.
            val old = component.capabilitiesRepository().getCapabilities()
            component.capabilitiesRepository().fetchCapabilities()
            component.services().activationService.migrateActivation(old, component.capabilitiesRepository().getCapabilities())
        }
        return device
    }

    /** Taps the button of the main screen's Access card and waits until the tunnel is in the state. */
    private fun tapAccessCard(main: MainActivity, state: String) {
        val pager = main.findViewById<ViewGroup>(R.id.cardPager)
        // first throws if no page of the pager carries an ACCESS StatusCard tag, so a missing card
        // fails the test here.
        val card = (0 until pager.childCount).map { pager.getChildAt(it) }.first { (it.tag as? StatusCard)?.type == StatusCard.StatusCardType.ACCESS }
        card.findViewById<View>(R.id.bc_button).performClick()
        // Compares the state by its string form for up to about five seconds. The assertion after
        // the loop shows both values when the state is never reached.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (component.services().wgVpnController.state.toString() == state) break
            Thread.sleep(50)
        }
        assertEquals(state, component.services().wgVpnController.state.toString())
    }

    @Test
    fun theAccessCardTurnsTheTunnelOnWithTheBackendsSettingsAndTheControlReceiversStopTurnsItOff() {
        val device = accessDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()
        ShadowLooper.idleMainLooper()

        tapAccessCard(main, "UP")
        assertNotNull(device.wireGuardKey)
        // single() also requires exactly one peer in the redacted config.
        assertEquals("xTIBA5rboUvnH4htodjb6e697QjLERt1NAB4mZqp8Dg=", component.services().wgVpnController.getRedactedConfig()!!.vpnPeers.single().publicKey)

        tapAccessCard(main, "UP") // the ACCESS profile's VPN is mandatory: the card leaves it on

        // STOP is sent as a broadcast to the control receiver, because tapping the card leaves the
        // mandatory tunnel on.
        app.sendBroadcast(WgVpnControlReceiver.createIntent(app, RetryIntentFactory.RetryAction.STOP))
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (component.services().wgVpnController.state.toString() == "DOWN") break
            Thread.sleep(50)
        }
        assertEquals("DOWN", component.services().wgVpnController.state.toString())
    }

    @Test
    fun anMdmChangeOfTheAppsLetIntoTheVpnReconfiguresTheTunnelWithThem() {
        accessDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()
        tapAccessCard(main, "UP")
        // The restriction names one package, so the tunnel's allowedApps must become exactly that
        // one-element set.
        val managed = Bundle().apply { putString("allowedApplications", "com.example.mail") }
        shadowOf(app.getSystemService(UserManager::class.java)).setApplicationRestrictions(app.packageName, managed)
        Thread.sleep(2100) // the app reads its managed configuration through a two-second cache

        app.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        ShadowLooper.idleMainLooper()
        // The !! fails the test if the restrictions broadcast scheduled no job under this id. The
        // job is then run by hand, as the system would run it.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(19)!!
        Robolectric.buildService(WgReconfigurationService::class.java).create().get().onStartJob(HostDevice.jobParameters(job))
        val tunnel = component.services().wgVpnController
        // The reconfiguration finishes off the test thread, so the redacted config is polled for
        // up to about five seconds.
        for (i in 0 until 100) {
            if (tunnel.getRedactedConfig()?.allowedApps == setOf("com.example.mail")) break
            Thread.sleep(50)
        }

        assertEquals(setOf("com.example.mail"), tunnel.getRedactedConfig()?.allowedApps)
        // Reconfiguring the allowed apps must leave the tunnel UP rather than drop it.
        assertEquals("UP", tunnel.state.toString())
        runBlocking { tunnel.disconnect() } // its connectivity checks would run on
    }

    @Test
    fun aProbeThatNoTrafficAnswersTurnsTheTunnelToBypassAndEndsTheStatusCheckUnsuccessful() {
        accessDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()
        tapAccessCard(main, "UP")
        val tunnel = component.services().wgVpnController

        // The status service's check: the stand-in's tunnel moves no traffic, so it ends without its success event.
        val status = Robolectric.buildService(WgConnectivityStatusService::class.java).create().startCommand(0, 1).get()
        // Up to 1200 rounds of 50 ms, about a minute, for the status service to stop itself.
        for (i in 0 until 1200) {
            ShadowLooper.idleMainLooper()
            if (shadowOf(status).isStoppedBySelf) break
            Thread.sleep(50)
        }
        assertTrue(shadowOf(status).isStoppedBySelf)
        assertFalse(com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).events.contains("WG connectivity checked"))

        // A network event makes the dead gateway detector probe at once: the tunnel goes to bypass.
        HostDevice.joinWifi(app)
        // Also up to about a minute for the detector's probe to move the tunnel to BYPASS.
        for (i in 0 until 1200) {
            if (tunnel.state.toString() == "BYPASS") break
            Thread.sleep(50)
        }
        assertEquals("BYPASS", tunnel.state.toString())
        // Turns the tunnel off so that its checks do not keep running after the test.
        runBlocking { tunnel.disconnect() }
    }
}

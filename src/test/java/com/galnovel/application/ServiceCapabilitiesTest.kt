/*
 * Checks that the capabilities repository fetches a device's profile from the host backend over
 * signed requests, and how launch routing and the preconditions resolver use the result. A device
 * is enrolled and its keys and identifiers are stored first. Passing a different secret makes the
 * backend refuse the signed request. Backend log lines give the method, path and status, which
 * shows what each request received.
 */
package com.galnovel.application

import android.content.Intent
import com.galnovel.main.launch.LaunchActivity
import com.galnovel.main.main.MainActivity
import com.galnovel.onboarding.init.presentation.InitActivity
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import credentials.SigningKeys
import credentials.UserIdentifiers
import capabilities.AuthProvider
import kotlinx.coroutines.runBlocking
import android.os.PowerManager
import app.exemption.ExemptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/** Capabilities fetched from the backend stand-in over the app's signed client. */
@RunWith(HostRunner::class)
class ServiceCapabilitiesTest {

    private val component = (RuntimeEnvironment.getApplication() as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()

    /**
     * A null secretKey signs with the device's own secret, and any other value signs with that
     * value.
     */
    private fun enrolledDevice(code: String, secretKey: String? = null) = runBlocking {
        val device = backend.enroll(code)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, secretKey ?: device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        device
    }

    @Test
    fun signedFetchGetsTheDeviceProfileAndMarksItNew() = runBlocking {
        val device = enrolledDevice("ACCESS")
        val repository = component.capabilitiesRepository()

        // The !! fails the test if the fetch returned null, which is what a refused fetch returns.
        val capabilities = repository.fetchCapabilities()!!

        assertTrue(capabilities.access.isEnabled)
        assertEquals(AuthProvider.OKTA, capabilities.auth.authType)
        // The fetched value is also what the repository holds afterwards.
        assertEquals(capabilities, repository.getCapabilities())
        assertTrue(repository.isAuthEnabled())
        assertTrue(backend.log.contains("GET /v2/devices/${device.guid}/capabilities -> 200"))
    }

    @Test
    fun aSignatureWithTheWrongSecretIsRefusedAndNothingChanges() = runBlocking {
        val device = enrolledDevice("ACCESS", secretKey = "not-the-device-secret")
        val repository = component.capabilitiesRepository()

        assertNull(repository.fetchCapabilities())
        assertTrue(backend.log.contains("GET /v2/devices/${device.guid}/capabilities -> 401"))
        // After a refused fetch the repository still answers, with access disabled.
        assertEquals(false, repository.getCapabilities().access.isEnabled)
    }

    /**
     * Installs Play services and builds the launch screen. It then polls for up to 5 s of
     * wall-clock time for the first activity started, returning its class name, or null if none
     * starts in time.
     */
    private fun launchRoute(): String? {
        HostDevice.installPlayServices(RuntimeEnvironment.getApplication())
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            next = shadowOf(launch).nextStartedActivity
        }
        return next?.component?.className
    }

    @Test
    fun launchGoesToInitUntilTheCapabilitiesAreFetchedAndSeenThenToTheMainScreen() = runBlocking {
        enrolledDevice("ACCESS")
        val repository = component.capabilitiesRepository()

        assertEquals(InitActivity::class.java.name, launchRoute())
        repository.fetchCapabilities()!!
        // A fetch alone still routes launch to init; only after clear() does launch go to the main
        // screen.
        assertEquals(InitActivity::class.java.name, launchRoute())
        repository.clear()
        assertEquals(MainActivity::class.java.name, launchRoute())
    }

    @Test
    fun theMissingPreconditionsFollowTheCapabilitiesAndTheDevicesState() = runBlocking {
        enrolledDevice("ACCESS")
        val capabilities = component.capabilitiesRepository().fetchCapabilities()!!
        val preconditions = component.services().preconditionsResolver

        // For ACCESS, before any consent or exemption, auth, VPN and battery are all missing.
        assertEquals(setOf(ExemptionType.AUTH, ExemptionType.VPN, ExemptionType.BATTERY_OPTIMIZATION),
            preconditions.loadExemptions(capabilities))

        // A null prepare result and the battery exemption remove two preconditions, leaving only
        // AUTH, which neither of them touches.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java))
            .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().packageName, true)
        assertEquals(setOf(ExemptionType.AUTH), preconditions.loadExemptions(capabilities))
    }
}

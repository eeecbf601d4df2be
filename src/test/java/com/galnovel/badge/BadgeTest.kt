/*
 * Creates, refreshes and removes a badge on an enrolled ACCESS device through
 * BadgeControlActivity. createdBadge enrolls the device, taps Create badge and runs the started
 * AuthenticationActivity with a signed-in account. It then feeds that result back and waits for
 * the active state. Both tests start from it and read the enrolled device it stores in the device
 * field. Screen texts are read and tapped through ComposeNodes, the stored badge state comes from
 * the badge SharedPreferences, and the checks cover OrigoMobileKeysApi's key list and the
 * backend's tokens and reports.
 */
package com.galnovel.badge

import android.app.Activity
import com.galnovel.authentication.auth.presentation.AuthenticationActivity
import com.galnovel.badge.data.state.BadgeInternalState
import com.galnovel.badge.presentation.control.BadgeControlActivity
import com.galnovel.start.ComposeNodes
import com.galnovel.application.Enrolled
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import com.selbevia.origo.api.OrigoMobileKeysApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The employee badge: created after the sign-in through the HID service, shown, and revoked. */
@RunWith(HostRunner::class)
class BadgeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = HostBackend.start()
    /**
     * Set by createdBadge; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var device: backend.BackendServer.Device

    @After
    fun signOut() {
        System.clearProperty("signin.account")
    }

    /**
     * Returns 0 when badge_state was never written. The value is compared with a
     * BadgeInternalState's serializationValue.
     */
    private fun badgeState() = app.getSharedPreferences("badge", 0).getInt("badge_state", 0)

    private fun awaitText(screen: Activity, text: String) {
        // Up to 200 passes of 50 ms, about 10 seconds. The looper is idled before each check so
        // that posted updates show, and a text matches when it starts with the given one.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (ComposeNodes.texts(screen.window.decorView).any { it.startsWith(text) }) return
            Thread.sleep(50)
        }
        throw AssertionError("no \"$text\" on the screen: ${ComposeNodes.texts(screen.window.decorView)}")
    }

    /** An ACCESS device's badge screen, its badge created with the sign-in of ada@access.example. */
    private fun createdBadge(): Activity {
        device = Enrolled.device(app, "ACCESS")
        HostDevice.prepare(app)
        val screen = Robolectric.buildActivity(BadgeControlActivity::class.java).setup().get()
        awaitText(screen, "No badge on this phone yet")
        assertTrue(ComposeNodes.tap(screen.window.decorView, "Create badge"))
        // Idling lets the tap's handling run, so the start for result is recorded before it is
        // read.
        ShadowLooper.idleMainLooper()
        val signInIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, signInIntent.intent.component!!.className)
        // The account is set after the badge screen is up but before the sign-in screen is built
        // from the recorded intent.
        System.setProperty("signin.account", "ada@access.example")
        val signIn = Robolectric.buildActivity(AuthenticationActivity::class.java, signInIntent.intent).setup().get()
        for (i in 0 until 100) {
            if (signIn.isFinishing) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // Sign-in runs as a separate activity, so its result code and intent are handed back to
        // the badge screen by hand.
        shadowOf(screen).receiveResult(signInIntent.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        awaitText(screen, "Your badge is active")
        // One issuance token means the backend issued exactly one credential for this device.
        assertEquals(1, device.issuanceTokens.size)
        return screen
    }

    @Test
    fun createsTheBadgeAfterTheSignInAndShowsIt() {
        val screen = createdBadge()
        assertEquals(BadgeInternalState.CREDENTIALS_ACTIVATED.serializationValue, badgeState())
        val keys = OrigoMobileKeysApi.getInstance().listMobileKeys()
        assertTrue(keys.single().isActivated)
        assertEquals(device.issuanceTokens.single(), keys.single().identifier)
        // The badge report is sent in the background; up to 100 polls of 50 ms wait for it before
        // the check below.
        for (i in 0 until 100) {
            if (device.badgeReports.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // The backend's JSON is of the class loader outside the sandbox: read as text.
        assertEquals("[{\"email\":\"ada@access.example\",\"credentialsType\":\"ACTIVE\"}]", device.badgeReports.toString())
        assertTrue(ComposeNodes.texts(screen.window.decorView).contains("Done (tap)"))
    }

    @Test
    fun aRefreshAfterTheKeyWasRevokedShowsTheRevokedBadge() {
        val screen = createdBadge()
        // The issuer revokes the credential: the endpoint's key is gone at its next update.
        app.getSharedPreferences("origo.endpoint", 0).edit().clear().commit()
        assertTrue(ComposeNodes.tap(screen.window.decorView, "Refresh badge"))
        awaitText(screen, "Your badge was revoked")
        assertEquals(BadgeInternalState.CREDENTIALS_REVOKED.serializationValue, badgeState())
        // Removing the revoked badge must bring back the empty state.
        assertTrue(ComposeNodes.tap(screen.window.decorView, "Remove badge"))
        awaitText(screen, "No badge on this phone yet")
    }
}

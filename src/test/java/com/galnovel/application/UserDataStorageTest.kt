/*
 * Builds fresh application components over one Robolectric application to check what user data
 * storage keeps between instances. Each newComponent() reads the data that the earlier ones
 * stored, just as a new process start would.
 */
package com.galnovel.application

import android.content.Context
import com.galnovel.start.HostRunner
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The stored user data that decides whether the device counts as activated. */
@RunWith(HostRunner::class)
class UserDataStorageTest {

    private val application = RuntimeEnvironment.getApplication()

    private fun newComponent() = ApplicationComponent(application)

    @Test
    fun storedIdentifiersActivateTheDeviceAndOutliveTheProcess() = runBlocking {
        val storage = newComponent().userDataStorage()
        assertFalse(storage.isActive)

        // Keys are stored before identifiers, and a new instance reports the device as active only
        // once both are stored.
        storage.applyConfig(SigningKeys("api-key", "secret-key"))
        storage.setState(UserIdentifiers("device-guid", "customer-1"))

        val restarted = newComponent().userDataStorage()
        assertTrue(restarted.isActive)
        assertEquals(UserIdentifiers("device-guid", "customer-1"), restarted.currentState)
        assertEquals(SigningKeys("api-key", "secret-key"), restarted.config)

        // Once restarted.fetchConfig() has run, a newly built storage reads the device as
        // inactive.
        restarted.fetchConfig()
        assertFalse(newComponent().userDataStorage().isActive)
    }

    @Test
    fun legacyAccountMovesToEncryptedStorageOnce() = runBlocking {
        val legacy = application.getSharedPreferences("galnovel", Context.MODE_PRIVATE)
        // The stored JSON's fields a to d match, according to the assertions, the api key,
        // customer id, device guid and secret key.
        legacy.edit().putString("account", """{"a":"api-key","b":"customer-1","c":"device-guid","d":"secret-key"}""").commit()

        val storage = newComponent().userDataStorage()
        assertEquals(UserIdentifiers("device-guid", "customer-1"), storage.fetchState())
        assertEquals(SigningKeys("api-key", "secret-key"), storage.config)
        // the app's own start-up work may be the one that moves it, so its removal is awaited
        repeat(100) { if (legacy.contains("account")) Thread.sleep(20) }
        assertNull(legacy.getString("account", null))
        assertTrue(newComponent().userDataStorage().isActive)
    }
}

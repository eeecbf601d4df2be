package com.galnovel.application

import com.galnovel.start.HostBackend
import com.galnovel.start.HostRunner
import credentials.SigningKeys
import credentials.UserIdentifiers
import capabilities.AuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Capabilities fetched from the backend stand-in over the app's signed client. */
@RunWith(HostRunner::class)
class ServiceCapabilitiesTest {

    private val component = (RuntimeEnvironment.getApplication() as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()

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

        val capabilities = repository.fetchCapabilities()!!

        assertTrue(capabilities.access.isEnabled)
        assertEquals(AuthProvider.OKTA, capabilities.auth.authType)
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
        assertEquals(false, repository.getCapabilities().access.isEnabled)
    }
}

package com.galnovel.application

import android.content.Context
import backend.BackendServer
import com.galnovel.start.HostBackend
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking

/** A device enrolled at the backend stand-in with an enrollment code, its keys and ids stored in the app, as activation leaves them. */
object Enrolled {
    @JvmStatic
    fun device(context: Context, code: String): BackendServer.Device {
        val device = HostBackend.start().enroll(code)
        val component = (context.applicationContext as GalnovelApplication).generatedComponent() as ApplicationComponent
        runBlocking {
            component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
            component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
            component.services().authRepository.updateAuth()
        }
        return device
    }
}

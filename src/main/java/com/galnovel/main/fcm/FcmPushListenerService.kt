/*
 * Receives FCM messages and token refreshes and forwards them to an injected PushCallback. The
 * super.onCreate call performs Hilt injection; if it throws IllegalStateException the error is
 * logged, the callback stays unset, and both handlers silently drop their events.
 */
package com.galnovel.main.fcm

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class FcmPushListenerService : FcmServiceBase() {

    @Inject
    lateinit var pushCallback: PushCallback

    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: IllegalStateException) {
            Timber.e(e, "Hilt Application is not initialized yet")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (::pushCallback.isInitialized) {
            val callback: PushCallback = pushCallback

            // Only the data payload map is passed on; the rest of the RemoteMessage is not used.
            callback.onMessageData(remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        if (::pushCallback.isInitialized) pushCallback.onNewToken(token)
    }
}

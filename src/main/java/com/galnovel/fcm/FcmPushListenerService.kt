package com.galnovel.fcm

import com.google.firebase.messaging.RemoteMessage
import r20.a_2

/**
 * Receives messages from Firebase Cloud Messaging.
 *
 * Passes message data and new tokens to [handler] when one is set.
 *
 * @see [PushMessageHandler]
 */
class FcmPushListenerService : Hilt_FcmPushListenerService() {

    @JvmField
    var handler: PushMessageHandler? = null

    override fun onCreate() {
        // If Hilt's application is not ready yet, super.onCreate throws. The error is logged and
        // the service still starts.
        try {
            super.onCreate()
        } catch (e: IllegalStateException) {
            a_2.a.e(e, "Hilt Application is not initialized yet")
        }
    }

    /**
     * Messages and tokens are dropped while handler is null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handler?.handleData(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        handler?.handleToken(token)
    }
}

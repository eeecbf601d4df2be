/*
 * Receiver for new FCM tokens and incoming message data payloads.
 */
package com.galnovel.main.fcm

interface PushCallback {

    fun onNewToken(token: String)

    fun onMessageData(data: Map<String, String>)
}

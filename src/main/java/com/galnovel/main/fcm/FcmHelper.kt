/*
 * Wraps Firebase Messaging token operations as suspend calls on the injected dispatcher: getToken
 * awaits the current registration token, and execute, the SuspendTask entry point, deletes it.
 */
package com.galnovel.main.fcm

import com.google.firebase.messaging.FirebaseMessaging
import app.feature.ModuleKind
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.logging.Logger
import pridafen.SuspendTask

/**
 * Performs Firebase Cloud Messaging actions, like fetching or deleting token.
 */
class FcmHelper @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
) : SuspendTask {

    suspend fun getToken(): String = withContext(ioDispatcher) {
        FirebaseMessaging.getInstance().token.await()
    }

    override suspend fun execute() {
        withContext(ioDispatcher) {
            // The log line runs only after the deletion task completes; if await throws, the
            // exception propagates and nothing is logged.
            FirebaseMessaging.getInstance().deleteToken().await()
            Logger.verbose(ModuleKind.FCM, "Token deleted")
        }
    }
}

/*
 * Registers the app-install, locale-changed and shutdown receivers through the registration
 * manager. The screen-off receiver is also registered when the build helper reports a version
 * below Q. The tracker records a duration only when at least one of the first three registrations
 * actually happened, so repeating the call while all of them are registered records nothing. The
 * screen-off result does not count toward tracking. Unregistering always names all four types
 * together.
 */
package com.galnovel.main.receiver

import android.os.Build.VERSION_CODES.Q

import com.galnovel.main.receiver.BroadcastReceiverRegistrationManager.ReceiverType.APP_INSTALL
import com.galnovel.main.receiver.BroadcastReceiverRegistrationManager.ReceiverType.LOCALE_CHANGED
import com.galnovel.main.receiver.BroadcastReceiverRegistrationManager.ReceiverType.SCREEN_OFF
import com.galnovel.main.receiver.BroadcastReceiverRegistrationManager.ReceiverType.SHUTDOWN

import device.BuildConfigHelper
import app.receiver.ReceiverRegistration
import app.receiver4.ScreenOffRegistration

/**
 * Registers and unregisters the application's broadcast receivers.
 */
class ReceiverInitializer(
        appInstallReceiverProvider: ReceiverRegistration,
        localeChangedReceiverProvider: ReceiverRegistration,
        screenOffReceiverProvider: ScreenOffRegistration,
        shutdownReceiverProvider: ShutdownReceiverProvider,
        broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager,
        private val buildConfigHelper: BuildConfigHelper,
        broadcastReceiverTracker: BroadcastReceiverTracker
) {
    private val appInstallProvider: ReceiverRegistration = appInstallReceiverProvider
    private val localeChangedProvider: ReceiverRegistration = localeChangedReceiverProvider
    private val screenOffProvider: ScreenOffRegistration = screenOffReceiverProvider
    private val shutdownProvider: ShutdownReceiverProvider = shutdownReceiverProvider
    private val registrationManager: BroadcastReceiverRegistrationManager = broadcastReceiverRegistrationManager
    private val receiverTracker: BroadcastReceiverTracker = broadcastReceiverTracker

    fun registerReceivers() {
        // The list order fixes the registration order: install, locale, shutdown. The eager list
        // matters: with a sequence, any would stop at the first true, and the later receivers
        // would never be registered.
        val registrations = listOf(APP_INSTALL to appInstallProvider,
                                   LOCALE_CHANGED to localeChangedProvider,
                                   SHUTDOWN to shutdownProvider)

        // use actual collection and avoid lazy evaluation with .asSequence().
        registrations.mapNotNull { (type, registration) ->
            registrationManager.register(type,
                                         registration.receiver,
                                         registration.filter)
         }.any(true::equals).takeIf { it }?.also {
             // This is reached only when at least one register call returned true, because takeIf
             // turns false into null and the call is skipped.
             receiverTracker.recordRegistrationDuration()
         }

        // The screen-off receiver is registered only below Q, and its Boolean result is ignored.
        if (buildConfigHelper.isBelow(Q)) {
            registrationManager.register(receiverType = SCREEN_OFF,
                                         broadcastReceiver = screenOffProvider.receiver,
                                         intentFilter = screenOffProvider.filter)
        }
    }

    fun unregisterReceivers() {
        // Types that were never registered, such as SCREEN_OFF on Q and above, find no entry in
        // the manager and are skipped.
        registrationManager.unregister(APP_INSTALL, SCREEN_OFF, LOCALE_CHANGED, SHUTDOWN)
    }
}

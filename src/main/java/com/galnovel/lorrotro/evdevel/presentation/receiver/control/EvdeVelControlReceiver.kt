/*
 * Receives broadcasts carrying a StopAction extra and forwards that action to the injected
 * DnsNotificationHandler. Its companion builds the matching intents, and both sides use the same
 * extra key.
 */
package com.galnovel.lorrotro.evdevel.presentation.receiver.control

import android.content.Context
import android.content.Intent
import app.intent.StopIntentFactory
import omd.log.LogCategory
import app.logging.Logger
import evdevel.BaseControlReceiver
import evdevel.DnsNotificationHandler
import javax.inject.Inject

class EvdeVelControlReceiver : BaseControlReceiver() {

    @Inject
    lateinit var controlHelper: DnsNotificationHandler

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        super.onReceive(context, intent)
        // A null intent is logged as an error and then ignored, so handleAction is not called.
        if (intent == null) {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                IllegalArgumentException("Intent missing"),
                "Not doing anything"
            )
            return
        }
        // The key must match the one used in createIntent. If the extra is missing, the cast
        // yields null and null is passed to handleAction unchanged.
        val incomingAction =
            intent.getSerializableExtra("evdeVelControlAction") as StopIntentFactory.StopAction?
        controlHelper.handleAction(incomingAction)
    }

    companion object {

        fun createIntent(
            context: Context,
            action: StopIntentFactory.StopAction
        ) = Intent(
            context,
            EvdeVelControlReceiver::class.java
        ).apply {
            putExtra("evdeVelControlAction", action)
        }
    }
}

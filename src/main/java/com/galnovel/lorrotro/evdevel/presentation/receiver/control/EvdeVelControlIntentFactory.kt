/*
 * Builds stop intents for the shared StopIntentFactory interface by handing each action and the
 * stored context to EvdeVelControlReceiver.createIntent.
 */
package com.galnovel.lorrotro.evdevel.presentation.receiver.control

import android.content.Context
import android.content.Intent
import app.intent.StopIntentFactory

class EvdeVelControlIntentFactory(private val context: Context) : StopIntentFactory {

    /**
     * Stop intents built here always target EvdeVelControlReceiver.
     */
    override fun createIntentForStopAction(action: StopIntentFactory.StopAction): Intent = EvdeVelControlReceiver.createIntent(context, action)
}

/*
 * Implements ActionIntentFactory by handing each call to ActivationActivity's companion builders
 * along with the stored Context, so every intent it returns opens ActivationActivity.
 */
package com.galnovel.enrollment.activation.presentation.activation

import android.content.Context
import android.content.Intent
import app.intent.ActionIntentFactory
import app.intent.ActionIntentFactory.ActionType

class ActivationIntentFactory(
    private val context: Context
) : ActionIntentFactory {

    override fun createActionIntent(action: ActionType, params: Map<String, String>): Intent =
        ActivationActivity.createIntentWithParams(context, action, params)

    override fun createIntentForAction(action: ActionType): Intent =
        ActivationActivity.createIntent(context, action)

    /**
     * The string is sent as the message extra of a SHOW_MESSAGE intent.
     */
    override fun createIntentForUrl(errorMessage: String): Intent =
        ActivationActivity.createMessageIntent(context, errorMessage)
}

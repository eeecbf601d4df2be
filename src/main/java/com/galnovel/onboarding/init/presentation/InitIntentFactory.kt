/*
 * Implements SelectionIntentFactory by passing each request to a static builder on InitActivity.
 * It holds only the Context that those builders need.
 */
package com.galnovel.onboarding.init.presentation

import android.content.Context
import android.content.Intent
import app.exemption.ExemptionType
import app.intent.SelectionIntentFactory

class InitIntentFactory(private val context: Context) : SelectionIntentFactory {
    override fun getIntent(): Intent {
        return InitActivity.createBaseIntent(context)
    }

    override fun createSelectionIntentFor(requestedExemptions: Set<ExemptionType>): Intent {
        return InitActivity.createIntentWithReasons(context, requestedExemptions)
    }

    override fun createAllIntent(): Intent {
        return InitActivity.createFetchIntent(context)
    }

    /**
     * A single exemption goes through the set-based path, so one requested exemption and many
     * requested exemptions produce intents the same way.
     */
    override fun createItemIntent(requestedExemption: ExemptionType): Intent {
        return createSelectionIntentFor(setOf(requestedExemption))
    }

    override fun createUrlIntent(url: String?): Intent {
        return InitActivity.createRedirectIntent(context, url)
    }

    override fun createClearIntent(): Intent {
        return InitActivity.createForceFetchIntent(context)
    }
}

/*
 * Handles a KSP activation request by logging it, asking the view model to activate, then
 * finishing.
 */
package com.galnovel.enrollment.ksp

import activation.ActivationType
import android.os.Bundle
import androidx.activity.viewModels
import app.logging.Logger

class KspActivationActivity : KspActivationActivityBase() {
    private val viewModel: KspActivationViewModel by viewModels()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger.verbose(ActivationType.ZERO_TOUCH, "KSP requested the application activation.")
        viewModel.activate()
        // Runs in the same onCreate right after activate, so the activity closes as soon as it
        // starts.
        finish()
    }
}

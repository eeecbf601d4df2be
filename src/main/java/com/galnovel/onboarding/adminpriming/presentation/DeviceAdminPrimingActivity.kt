/*
 * Shows a priming screen before device admin is requested and passes the user's choice back. Allow
 * launches the injected UpdateIntentProvider intent for a result and logs acceptance; on return
 * the activity copies that result code to its own caller and finishes. Not now and back both
 * finish and log a decline without setting a result, so the caller gets the default canceled code.
 */
package com.galnovel.onboarding.adminpriming.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import view.click.setThrottledClickListener
import app.binding.ImageScrollFourTextBinding
import app.intent.UpdateIntentProvider
import javax.inject.Inject

class DeviceAdminPrimingActivity : DeviceAdminPrimingBaseActivity() {
    @Inject
    lateinit var deviceAdminActivityNavigation: UpdateIntentProvider

    private lateinit var binding: ImageScrollFourTextBinding
    private val viewModel: DeviceAdminPrimingViewModel by viewModels()

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleResult(result)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            declineAndFinish()
        }
    }

    private fun handleResult(result: ActivityResult) {
        // Forwards the launched screen's result code unchanged to whoever started this activity.
        setResult(result.resultCode)
        finish()
    }

    private fun declineAndFinish() {
        // finish only schedules teardown, so the view model is still usable for the decline event
        // on the next line.
        finish()
        viewModel.trackDeclined()
    }

    private fun onAllowClicked(v: View?) {
        resultLauncher.launch(deviceAdminActivityNavigation.intent)
        viewModel.trackAccepted()
    }

    private fun onDeclineClicked(view: View?) {
        declineAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageScrollFourTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.contentBinding.allowButton.setThrottledClickListener { onAllowClicked(it) }
        binding.contentBinding.notNowButton.setOnClickListener(::onDeclineClicked)
        // Bound to this activity's lifecycle, so back is routed to declineAndFinish only while the
        // activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, DeviceAdminPrimingActivity::class.java)
        }
    }
}

/*
 * Shows a priming screen before the system battery optimization exemption prompt. Button taps and
 * back only notify the view model, which answers through its events LiveData: CLOSE finishes the
 * activity and SHOW_REQUEST starts the injected request intent. Each resume asks the view model to
 * recheck the exemption, so coming back from the system prompt with it granted closes the screen.
 */
package com.galnovel.onboarding.battery.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.binding.ImageScrollTextBinding
import javax.inject.Inject
import app.logging.Logger
import navigation.BatteryOptimizationRequestNavigation
import app.protection.ProtectionFeature

class BatteryOptimizationPrimingActivity : BatteryOptimizationPrimingBaseActivity() {
    @Inject
    lateinit var batteryOptimizationRequestNavigation: BatteryOptimizationRequestNavigation
    private val viewModel: BatteryOptimizationPrimingViewModel by viewModels()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
        }
    }

    /**
     * If no activity handles the request intent, the failure is only logged and the priming screen
     * stays open.
     */
    private fun requestWhitelisting() {
        try {
            startActivity(batteryOptimizationRequestNavigation.intent)
        } catch (e: ActivityNotFoundException) {
            Logger.errorWithThrowable(ProtectionFeature.BATTERY_OPTIMIZATION, e, "Failed to request battery optimization whitelisting prompt")
        }
    }

    private fun observeEvents() {
        // Observed with this activity as owner, so events arrive only while it is at least
        // started.
        viewModel.events.observe(this) { event ->
            when (event) {
                BatteryOptimizationPrimingViewModel.BatteryOptimizationEvent.CLOSE -> finish()
                BatteryOptimizationPrimingViewModel.BatteryOptimizationEvent.SHOW_REQUEST -> requestWhitelisting()
                else -> {
                    Logger.errorWithThrowable(
                        ProtectionFeature.BATTERY_OPTIMIZATION,
                        IllegalArgumentException("Unknown event in battery optimization priming screen"),
                        "Battery optimization activity received event $event"
                    )
                }
            }
        }
    }

    private fun onAllowClicked(v: View?) {
        viewModel.onAllowClicked()
    }

    private fun onNotNowClicked(v: View?) {
        viewModel.onNotNowClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ImageScrollTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.contentBinding.allowButton.setOnClickListener(::onAllowClicked)
        binding.contentBinding.notNowButton.setOnClickListener(::onNotNowClicked)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Runs on every onCreate, including recreation, so the prompted flag may be written more
        // than once.
        viewModel.recordPrompted()
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first resume, so an already exempt device closes the screen at once.
        viewModel.onResumeCheck()
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, BatteryOptimizationPrimingActivity::class.java)
        }
    }
}

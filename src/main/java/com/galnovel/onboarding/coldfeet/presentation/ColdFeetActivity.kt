package com.galnovel.onboarding.coldfeet.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import view.click.setThrottledClickListener
import app.binding.ImageScrollTextAltBinding
import resources.Strings

/**
 * "Cold Feet" screen that asks the user to confirm the setup once more. Finishes with
 * [RESULT_OK] when allowed, or with result code 66 when declined or dismissed.
 */
class ColdFeetActivity : ColdFeetBaseActivity() {
    /**
     * Back press takes the same decline path as the cancel button, so dismissing reports 66
     * instead of the default cancel result.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImageScrollTextAltBinding.inflate(layoutInflater)
        binding.contentBinding.allowButton.setText(getText(Strings.ALLOW))
        setContentView(binding.root)

        binding.contentBinding.allowButton.setThrottledClickListener {
            // RESULT_OK is the only code that means the user allowed.
            setResult(RESULT_OK)
            finish()
        }
        binding.contentBinding.notNowButton.setOnClickListener(this::onCancelClicked)

        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun onCancelClicked(view: View) {
        finishWithResult()
    }

    private fun finishWithResult() {
        // result code reported when the user declines
        setResult(66)
        finish()
    }

    /**
     * Factory object of the activity.
     */
    companion object Launcher {
        /**
         * Creates an intent that launches the Cold Feet screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ColdFeetActivity::class.java)
        }
    }
}

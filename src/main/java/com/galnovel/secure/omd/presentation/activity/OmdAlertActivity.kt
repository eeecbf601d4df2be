/*
 * Shows the alert screen for one malicious app and forwards each user action to an injected
 * presenter, which calls back through the OmdAlertView methods. The app arrives as a parcelable
 * extra, together with a from_notification flag, both set by createIntent. onCreate wires the
 * close and remove buttons and then hands both values to the presenter. Removal runs the system
 * uninstall screen through a result launcher, and its return triggers the presenter's uninstall
 * check. When the screen was opened from a notification, leaving it by back press or by finishing
 * first starts the intent from the billing provider.
 */
package com.galnovel.secure.omd.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.di2.R
import app.intent.BillingIntentProvider
import app.logging.Logger
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import dagger.hilt.android.AndroidEntryPoint
import dateformat.DateFormatter
import intentbundle.BundleUtils.getParcelableFromIntent
import intentbundle.BundleUtils.putParcelableInIntent
import javax.inject.Inject
import omd.log.LogCategory.OMD

/**
 * Activity handling the UI for OMD malicious package alert.
 */
@AndroidEntryPoint
open class OmdAlertActivity : OmdAlertActivityBase(), OmdAlertView {
    @Inject
    lateinit var omdAlertPresenter: OmdAlertPresenter

    @Inject
    lateinit var mainActivityNavigation: BillingIntentProvider

    @Inject
    lateinit var localizedTimeHelper: DateFormatter

    /**
     * Registered as a field initializer so it exists before the activity is started, as the result
     * API requires; the result data is ignored, and the presenter instead checks whether the
     * package is still installed and finishes the screen only if it is gone.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        omdAlertPresenter.checkIfUninstalled()
    }

    // Only registered when the alert was opened from the notification
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Instead of the default back handling, opens the main screen and then closes this one.
        override fun handleOnBackPressed() {
            startMainActivity()
            finish()
        }
    }

    /**
     * Read from the intent on every access; missing extras or a missing key give false.
     */
    private val isStartedFromNotification: Boolean
        get() = intent.extras?.getBoolean("from_notification", false) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_omd_alert)
        findViewById<ImageView>(R.id.omd_alert_close).setOnClickListener {
            omdAlertPresenter.dismiss()
        }

        findViewById<Button>(R.id.omd_alert_remove).setOnClickListener {
            omdAlertPresenter.removeApp()
        }

        // The presenter stores the app here, and its remove action and uninstall check rely on it
        // having been stored; a null app makes the presenter finish the screen at once.
        omdAlertPresenter.start(getMaliciousAppFromIntent(), isStartedFromNotification)
        if (isStartedFromNotification) {
            onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
    }

    private fun getMaliciousAppFromIntent(): MaliciousApp? {
        return getParcelableFromIntent<MaliciousApp>(intent, "malicious_app")
    }

    private fun startMainActivity() {
        Logger.verbose(OMD, "The alert activity was started from notification - starting main.")
        startActivity(mainActivityNavigation.getIntent())
    }

    override fun launchForResult(intent: Intent) {
        activityResultLauncher.launch(intent)
    }

    /**
     * Shared exit path for dismiss, a missing app and a completed uninstall; when opened from a
     * notification it starts the main screen before finishing.
     */
    override fun onAlertFinished() {
        Logger.verbose(OMD, "Finishing the OMD Alert activity.")
        if (isStartedFromNotification) {
            startMainActivity()
        }
        finish()
    }

    override fun showMaliciousApp(maliciousApp: MaliciousApp) {
        findViewById<TextView>(R.id.omd_alert_app_name).setText(
            if (maliciousApp.name?.isBlank() == false) {
                maliciousApp.name
            } else {
                maliciousApp.packageName
            }
        )
        findViewById<TextView>(R.id.omd_alert_detection_time).text =
            localizedTimeHelper.formatRelativeDateTime(maliciousApp.timestamp)
    }

    companion object Launcher {
        /**
         * Builds the intent read by onCreate; the extra keys must match those read by
         * getMaliciousAppFromIntent and isStartedFromNotification, and fromNotification defaults
         * to false.
         */
        fun createIntent(context: Context, maliciousApp: MaliciousApp, fromNotification: Boolean = false): Intent {
            val intent = Intent(context, OmdAlertActivity::class.java)
            putParcelableInIntent(intent, "malicious_app", maliciousApp)
            intent.putExtra("from_notification", fromNotification)
            return intent
        }
    }
}

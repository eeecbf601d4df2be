/*
 * Screen that first gets device admin and then drives a Knox licence activation, with
 * DeviceAdminViewModel making the decisions. If the view model reports admin inactive, it launches
 * the add-admin intent. An OK result re-checks status, and any other result ends with RESULT_OK.
 * While the view model reports an activation running, a KnoxElmReceiver feeds broadcast status
 * back to the view model. When it reports false, the screen finishes with RESULT_OK. Error
 * messages show a dialog, and cancelling that dialog finishes with RESULT_CANCELED.
 */
package com.galnovel.onboarding.admin.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.binding.FrameContainerBinding
import knox.receiver.KnoxElmReceiver
import common.CommonStringResources
import app.ui.extensions.buildMessageDialog
import app.ui.extensions.launchIntentSafely
import app.ui.extensions.registerOkNotOkLauncher

class DeviceAdminActivity : DeviceAdminActivityBase() {

    /**
     * Non-null only between startTimer and stopTimer, and also the guard that keeps a second
     * receiver from being registered.
     */
    private var adminReceiver: KnoxElmReceiver? = null

    private val viewModel by viewModels<DeviceAdminViewModel>()

    /**
     * OK triggers a fresh admin check. Any other result closes the screen with RESULT_OK.
     */
    private val resultLauncher = registerOkNotOkLauncher(
        okAction = { viewModel.refreshAdminStatus() },
        notOkAction = { finishWithResult(Activity.RESULT_OK) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameContainerBinding.inflate(layoutInflater).root)
        observeViewModel()
        // Starts the flow, and the observers attached just above react to the values it posts.
        viewModel.refreshAdminStatus()
    }

    private fun startActivation() {
        // If the launch fails, the lambda shows the given message in the error dialog.
        launchIntentSafely(resultLauncher, viewModel.getActivateIntent()) { message ->
            showErrorDialog(message)
        }
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onDestroy() {
        // Unregisters the receiver before the activity is torn down, so it is not left registered.
        stopTimer()
        super.onDestroy()
    }

    private fun observeViewModel() {
        viewModel.adminActiveData.observe(this) {
            if (!it) {
                startActivation()
            }
        }
        viewModel.runActivationData.observe(this) { runActivation ->
            if (runActivation) {
                // Stopping first discards any receiver from an earlier round, so each true value
                // starts a new 60000L window.
                stopTimer()
                startTimer()
            } else finishWithResult(Activity.RESULT_OK)
        }
        viewModel.errorMessageData.observe(this) { error ->
            showErrorDialog(error)
        }
    }

    /**
     * Creates a receiver with a 60000L timeout that reports to the view model, then starts and
     * registers it for its own intent filter. Does nothing if one already exists.
     */
    private fun startTimer() {
        if (adminReceiver == null) {
            adminReceiver = KnoxElmReceiver(
                60000L,
                viewModel,
            ).apply {
                start()
                registerReceiver(this, KnoxElmReceiver.createIntentFilter())
            }
        }
    }

    /**
     * Stops and unregisters the receiver, then clears the field so a later startTimer can create a
     * new one. Does nothing when none exists.
     */
    private fun stopTimer() {
        adminReceiver?.run {
            stop()
            unregisterReceiver(this)
            adminReceiver = null
        }
    }

    private fun showErrorDialog(message: String) {
        // Pressing OK only dismisses the dialog and the activity stays open. Only cancelling the
        // dialog, for example with back, ends it with RESULT_CANCELED.
        buildMessageDialog(message)
            .setPositiveButton(CommonStringResources.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setOnCancelListener { finishWithResult(Activity.RESULT_CANCELED) }
            .show()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DeviceAdminActivity::class.java)
    }
}

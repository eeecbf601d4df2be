/*
 * Activity helpers for launching intents and showing messages. registerOkNotOkLauncher returns a
 * launcher that routes each result to one of two callbacks. launchIntentSafely launches through
 * such a launcher and turns a missing target activity into a logged error plus a localized
 * message. buildMessageDialog fills a message layout and returns an unshown AlertDialog.Builder.
 */
package app.ui.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import common.CommonStringResources
import common.CommonStyleResources
import databinding.MessageDialogBinding
import app.logging.Logger

/**
 * As the Activity Result API requires, registration must happen before the activity starts. Any
 * result code other than RESULT_OK, including cancellation, runs notOkAction.
 */
fun ComponentActivity.registerOkNotOkLauncher(okAction: () -> Unit, notOkAction: () -> Unit): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) okAction.invoke() else notOkAction.invoke()
    }

fun Activity.buildMessageDialog(message: String, detail: String? = null) = MessageDialogBinding.inflate(layoutInflater).apply {
    messageText.text = message
    // The detail line is only shown for a non-empty detail.
    detail?.takeIf { it.isNotEmpty() }?.let {
        detailText.visibility = View.VISIBLE
        detailText.text = getString(CommonStringResources.detail_format, it)
    }
}.run {
    AlertDialog.Builder(this@buildMessageDialog, CommonStyleResources.dialog_theme)
        .setView(root)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Activity.launchIntentSafely(launcher: ActivityResultLauncher<Intent>, intent: Intent, notExistsAction: (String) -> Unit) {
    try {
        launcher.launch(intent)
    } catch (exception: ActivityNotFoundException) {
        Logger.error(exception, "Could not find activity for intent $intent")
        notExistsAction.invoke(getString(CommonStringResources.error_no_suitable_action))
    }
}

@file:JvmName("ActivityTransitions")

package transition

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import app.ui.extensions.showToast
import app.logging.Logger

/**
 * Compliant way of blocking back press
 */
fun ComponentActivity.blockBackPress() {
    // Tied to this activity's lifecycle, so the callback goes away when it is destroyed.
    onBackPressedDispatcher.addCallback(this, BlockBackPressCallback())
}

/**
 * Compliant way of overridden transition back
 * @param [transitionDirection] - enumeration direction describing the desired transition
 */
fun ComponentActivity.applyBackTransition(transitionDirection: TransitionDirection) {
    // Android 14 and above set the close transition up front; older versions take over back
    // handling and animate in the callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(transitionDirection)
    } else {
        onBackPressedDispatcher.addCallback(this, TransitionBackCallback(this, transitionDirection))
    }
}

/**
 * Compliant way of overriding activity transitions
 * @param [transitionDirection] - enumeration direction describing the desired transition
 */
fun ComponentActivity.overrideActivityTransition(transitionDirection: TransitionDirection) {
    // The platform call needs API 34; below that this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            transitionDirection.enterAnim,
            transitionDirection.exitAnim,
        )
    }
}

/**
 * Starts activity; when no activity handles the intent, logs and shows a toast
 * @param [intent] - Intent created
 */
fun Activity.startActivitySafely(
    intent: Intent,
    logMessage: String,
    toastMessage: String,
) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.errorWithThrowable(e, logMessage)
        showToast(toastMessage)
    }
}

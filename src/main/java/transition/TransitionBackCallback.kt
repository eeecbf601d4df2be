/*
 * Back-press handler that finishes the activity and plays the direction's animations through the
 * older pending-transition call. applyBackTransition registers it below Android 14.
 */
package transition

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import app.logging.Logger
import java.lang.ref.WeakReference

class TransitionBackCallback(
    activity: ComponentActivity,
    private val direction: TransitionDirection,
) : OnBackPressedCallback(true) {

    /**
     * Weak reference lets the activity be collected. If it is gone, back press does nothing.
     */
    private val activityRef = WeakReference(activity)

    override fun handleOnBackPressed() {
        val activity = activityRef.get()
        if (activity != null) {
            Logger.info("Overriding activity transition")
            activity.finish()
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(direction.enterAnim, direction.exitAnim)
        }
    }
}

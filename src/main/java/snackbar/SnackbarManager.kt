/*
 * Keeps one snackbar of its own at a time: each show dismisses the snackbar it last made before
 * making and showing the next, and dismiss drops it.
 */
package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the screen's snackbar, one at a time: a new one replaces the one shown.
 */
class SnackbarManager {

    private var snackbar: Snackbar? = null

    fun show(view: View, message: String, listener: View.OnClickListener? = null, action: String? = null, length: Int = Snackbar.LENGTH_LONG) {
        snackbar?.dismiss()
        snackbar = Snackbar.make(view, message, length).apply {
            // Without an action text no action is set, so showMessage gives a plain message.
            if (action != null) setAction(action, listener)
            show()
        }
    }

    fun showMessage(view: View, message: String) = show(view, message)

    fun showMessageWithAction(view: View, message: String, listener: View.OnClickListener, action: String, length: Int) =
        show(view, message, listener, action, length)

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}

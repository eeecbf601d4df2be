package transition

import androidx.activity.OnBackPressedCallback
import app.logging.Logger

/**
 * Callback serving for blocking back press on your screen.
 * */
class BlockBackPressCallback : OnBackPressedCallback(true) {
    /**
     * Consumes the press without finishing, so the screen stays.
     */
    override fun handleOnBackPressed() {
        Logger.info("not allowing back press")
    }
}

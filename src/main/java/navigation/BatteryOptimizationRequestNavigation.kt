package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The system prompt that asks to leave this app out of battery optimization.
 */
class BatteryOptimizationRequestNavigation(private val context: Context) {

    val intent: Intent
        get() = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
}

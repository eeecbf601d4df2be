/*
 * Reads the global airplane-mode setting; a missing value defaults to 0 and reports off.
 */
package app.connectivity3

import android.content.Context
import android.provider.Settings

open class AirplaneModeChecker(private val context: Context) {

    open fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }
}

/*
 * Reads both answers from the system PowerManager on every call, with no caching. isWhitelisted
 * simply forwards, and the open methods let subclasses return other answers.
 */
package power

import android.content.Context
import android.os.PowerManager
import battery.BatteryOptimizationManager

/**
 * Whether the system exempts this app from battery optimization.
 */
open class PowerStateInfoProvider(private val context: Context) : BatteryOptimizationManager {

    override fun isWhitelisted() = isBatteryWhitelisted()

    open fun isBatteryWhitelisted(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    /**
     * True while the device's battery saver is on.
     */
    open fun isPowerSaveMode(): Boolean = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}

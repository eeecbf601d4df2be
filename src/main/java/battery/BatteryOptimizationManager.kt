package battery

/**
 * Whether the system exempts this app from battery optimization.
 */
interface BatteryOptimizationManager {
    fun isWhitelisted(): Boolean
}

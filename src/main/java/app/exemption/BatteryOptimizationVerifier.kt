package app.exemption

/**
 * Whether battery optimizations still restrict the app.
 */
interface BatteryOptimizationVerifier {
    fun isRestricted(): Boolean
}

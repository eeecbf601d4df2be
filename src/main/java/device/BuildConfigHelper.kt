package device

/**
 * Holds the device's SDK version and compares it against API levels.
 */
data class BuildConfigHelper(
    val deviceSdkVersion: Int,
) {
    /**
     * Inclusive: a device on exactly that API level passes.
     */
    fun isAtLeast(code: Int) = deviceSdkVersion >= code
    fun isBelow(code: Int) = !isAtLeast(code)
}

/*
 * Supplies a fixed timeout of 30,000 milliseconds, that is 30 seconds.
 */
package vpn.provider

interface TimeoutConfig {
    companion object {
        fun getTimeoutMillis(): Long = 30000L
    }
}

package app.backoff2

import kotlin.math.pow

/**
 * This class manages calculating the delay time and attempt times for a back off operation.
 */
class Backoff(val maxAttempts: Int = 2, val baseDelay: Long = 100L) {

    /**
     * Counts finished tries; with baseDelay 100, delay reads 100, 200, 400 at 0, 1, 2.
     */
    var attempts: Int = 0
        private set

    fun incrementAttempts() {
        attempts++
    }

    fun hasAttemptsLeft() = attempts < maxAttempts

    // Exponential delay based on the current number of attempts
    val delay: Long
        get() = 2.0.pow(attempts).toLong() * baseDelay

    companion object
}

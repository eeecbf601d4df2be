package awaiters

import java.util.concurrent.TimeoutException
import kotlinx.coroutines.delay

/**
 * Waits for a state to be reached: checks the condition every [POLL_INTERVAL_MS] until it holds,
 * or throws [TimeoutException] once the timeout has passed.
 */
class StatusPassAwaiter {

    suspend fun await(timeoutMs: Long = DEFAULT_TIMEOUT_MS, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() >= deadline) {
                throw TimeoutException("Status not reached in $timeoutMs ms")
            }
            delay(POLL_INTERVAL_MS)
        }
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 10_000L
        private const val POLL_INTERVAL_MS = 100L
    }
}

package app.coroutines2

import com.galnovel.commons.coroutines.BlockingTimeoutException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * A continuation that is no longer active is left alone and the value is dropped.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (this.isActive) {
        this.resumeWith(Result.success(value))
    }
}

fun <T> CancellableContinuation<T>.resumeIfActiveWithException(
    e: Exception
) {
    if (this.isActive) {
        this.resumeWith(Result.failure(e))
    }
}

/**
 * Runs a [block] in [context] with a timeout given in milliseconds.
 * A timer job waits for [timeoutMillis], cancels the block and then throws a [BlockingTimeoutException].
 * A mutex ensures that only one of the block and the timer can cancel the other.
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun <T> withForcedTimeout(
    timeoutMillis: Long,
    context: CoroutineContext =
        Dispatchers.IO,
    block: suspend CoroutineScope.() -> T
): T =
    withContext(coroutineContext) {
        // A zero or negative timeout fails at once and reports 0, not the given value.
        if (timeoutMillis <= 0L) throw BlockingTimeoutException(0L)
        val timeoutWritingLock = Mutex()
        var timeoutJob: Job? = null
        val timerJob = launch {
            delay(timeoutMillis)
            timeoutWritingLock.withLock {
                // If the other side already cancelled this job, yield throws here, so the loser
                // never cancels the winner.
                yield()
                timeoutJob?.cancel()
                throw BlockingTimeoutException(timeoutMillis)
            }
        }
        // The block runs in its own scope built from context, so a block that blocks cannot hold
        // this scope open; the timer and the caller's cancellation stop it through this job.
        timeoutJob = CoroutineScope(context).async {
            val res = block()
            timeoutWritingLock.withLock {
                yield()
                timerJob.cancel()
            }
            res
        }
        try {
            timeoutJob.await()
        } finally {
            timeoutJob.cancel()
        }
    }

/*
 * Turns a Play services Task into a suspending call. A task that has already finished is resolved
 * at once. Otherwise awaitTaskCancellable registers a completion listener and suspends.
 * DirectExecutor runs that listener on whichever thread completes the task, and the listener
 * resumes the coroutine from there.
 */
package util.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the Task from a Kotlin coroutine.
 */
suspend fun <T> Task<T>.await() = awaitTask(this)

private suspend fun <T> awaitTask(task: Task<T>): T {
    // A finished task is read without suspending. The exception is checked before the cancelled
    // flag, so a failed task throws its own exception.
    if (task.isComplete) {
        val exception = task.exception
        return if (exception != null) {
            throw exception
        } else if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            task.result
        }
    }

    // No token is passed, so cancelling the awaiting coroutine ends the wait but does not cancel
    // the task.
    return awaitTaskCancellable(task, null)
}

/**
 * Suspends until [task] completes. If the waiting coroutine is cancelled,
 * [cancellationToken] is cancelled as well.
 */
private suspend fun <T> awaitTaskCancellable(
    task: Task<T>,
    cancellationToken: CancellationTokenSource?
) = suspendCancellableCoroutine<T> { cont ->
    task.addOnCompleteListener(
        DirectExecutor,
        OnCompleteListener<T> { task ->
            if (task.exception == null) {
                // Cancelling the continuation makes the awaiting caller see a
                // CancellationException.
                if (task.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(task.result)
                }
            } else {
                cont.resumeWithException(task.exception)
            }
        }
    )
    // The cancellation hook is installed only when a token is given.
    cancellationToken?.let { token ->
        cont.invokeOnCancellation {
            token.cancel()
        }
    }
}

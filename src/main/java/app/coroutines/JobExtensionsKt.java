/*
 * Gathers job and cancellation helpers as static methods that delegate argument for argument to
 * Jobs, except cancelFuture, which goes to FutureJobs. Some method names differ from their
 * targets, so when tracing a call, follow the body rather than the name. No state is held here.
 */
package app.coroutines;

import continuations.CoroutineContext;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class JobExtensionsKt {
    public static final CompletableJob getCancelHandle(Job $this$cancelHandle) {
        return Jobs.cancelHandle($this$cancelHandle);
    }

    public static CompletableJob getCancelHandleDefault(Job $this$cancelHandle_u24default, int mask, Object marker) {
        return Jobs.cancelHandleDefault($this$cancelHandle_u24default, mask, marker);
    }

    public static final void cancelWithMessage(Job $this$cancelWithMessage, String message, Throwable cause) {
        Jobs.cancelWithMessage($this$cancelWithMessage, message, cause);
    }

    public static final void cancelContext(CoroutineContext $this$cancelContext, CancellationException cause) {
        Jobs.cancelContext($this$cancelContext, cause);
    }

    /**
     * Mask and marker pass straight through to Jobs; nothing in this class inspects them.
     */
    public static void cancelWithMessageDefault(Job job, String message, Throwable cause, int mask, Object marker) {
        Jobs.cancelWithMessageDefault(job, message, cause, mask, marker);
    }

    public static void cancelContextDefault(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        Jobs.cancelContextDefault(context, cause, mask, marker);
    }

    public static final void cancelJob(Job $this$cancelJob, CancellationException cause) {
        Jobs.cancelJob($this$cancelJob, cause);
    }

    /**
     * Delegates to FutureJobs.cancelFutureOnCancellation, with the continuation first and the
     * future second.
     */
    public static final void cancelFuture(CancellableContinuation<?> $this$cancelFuture, Future<?> future) {
        FutureJobs.cancelFutureOnCancellation($this$cancelFuture, future);
    }

    public static final DisposableHandle attachHandle(Job $this$attachHandle, DisposableHandle handle) {
        return Jobs.attachHandle($this$attachHandle, handle);
    }

    public static final void ensureActive(Job $this$ensureActive) {
        Jobs.ensureActive($this$ensureActive);
    }

    /**
     * Named ensureJobActive but calls Jobs.ensureContextActive, and takes a CoroutineContext
     * rather than a Job.
     */
    public static final void ensureJobActive(CoroutineContext $this$ensureActive) {
        Jobs.ensureContextActive($this$ensureActive);
    }

    public static final Job getJob(CoroutineContext $this$job) {
        return Jobs.getJob($this$job);
    }

    /**
     * Reads activity through Jobs.isActive on the context itself, without calling getJob first.
     */
    public static final boolean isJobActive(CoroutineContext $this$isActive) {
        return Jobs.isActive($this$isActive);
    }
}

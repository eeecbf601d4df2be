/*
 * Public entry point for tasks that take a parameter, which reaches createObservable through
 * subscribeResult.
 */
package progress;

import io.reactivex.rxjava3.core.Observer;

public abstract class ParamProgressTask<R, P> extends ProgressTask<R, P> {

    public void execute(
            final Observer<R> outputSubscriber,
            final Observer<ProgressUpdate> progressSubscriber,
            final P param
    ) {
        // Progress is set up first because subscribeResult starts the task. Items emitted while
        // progressSubject is still null are not counted.
        subscribeProgress(progressSubscriber);
        subscribeResult(outputSubscriber, param);
    }
}

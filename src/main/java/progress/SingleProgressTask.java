/*
 * ProgressTask for work without a parameter: createObservable ignores its Void argument and
 * returns the stream from createTask.
 */
package progress;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public abstract class SingleProgressTask<R> extends ProgressTask<R, Void> {

    @Override
    protected Observable<R> createObservable(final Void number) {
        return createTask();
    }

    public void execute(
            final Observer<R> outputSubscriber,
            final Observer<ProgressUpdate> progressSubscriber
    ) {
        // Progress comes before result because subscribeResult starts the createTask stream, and
        // earlier items would go uncounted.
        subscribeProgress(progressSubscriber);
        subscribeResult(outputSubscriber, null);
    }

    protected abstract Observable<R> createTask();

}

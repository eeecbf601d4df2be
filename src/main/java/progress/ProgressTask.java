/*
 * Runs one shared task at a time and reports its result and its counted progress on the main
 * thread. subscribeProgress builds a worker-side progress subject that feeds a main-thread relay.
 * subscribeResult starts the stream from createObservable into a result subject. While a run is in
 * flight, further calls attach to the existing subjects instead of restarting. When the result
 * stream completes or fails, the progress stream ends and state is cleared for the next run.
 */
package progress;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

public abstract class ProgressTask<R, P> {

    /**
     * Non-null while a run is in flight; later subscribeResult calls attach here rather than
     * starting the task again.
     */
    private BehaviorSubject<R> resultSubject;
    /**
     * Main-thread relay that progress observers subscribe to. As a PublishSubject it gives late
     * subscribers only the updates emitted after they join.
     */
    private PublishSubject<ProgressUpdate> progressRelay;
    /**
     * Receives progress on the producing side. It is nulled when the run ends, which turns
     * emitProgress into a no-op.
     */
    private BehaviorSubject<ProgressUpdate> progressSubject;
    /**
     * Items counted in the current run. It is reset to 0 only when a fresh progress pair is
     * created.
     */
    private int count;

    public static class ProgressUpdate {

        private final float fraction;

        public ProgressUpdate(final float fraction) {
            this.fraction = fraction;
        }

        public float getFraction() {
            return fraction;
        }
    }

    /**
     * Items add to progress only if the returned stream is composed with progressTransformer.
     */
    protected abstract Observable<R> createObservable(final P number);

    /**
     * Denominator of the progress fraction, read again for each counted item.
     */
    protected abstract int getTotalCount();

    void subscribeProgress(final Observer<ProgressUpdate> observer) {
        // A run is in flight, so the new observer joins its relay without resetting count.
        if (progressSubject != null) {
            progressRelay.subscribe(observer);
        } else {
            count = 0;
            progressRelay = PublishSubject.create();
            progressSubject = BehaviorSubject.create();
            // Only this first observer's chain carries doFinally, so its termination or disposal
            // clears both progress fields.
            progressRelay
                    .doFinally(this::resetSubjects)
                    .subscribe(observer);

            if (progressSubject != null) {
                // Moves progress updates to the main thread before they reach the relay.
                progressSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(progressRelay);
            }
        }
    }

    void subscribeResult(final Observer<R> observer, final P param) {
        // Joins the running task: the BehaviorSubject replays its latest result, and param is
        // ignored.
        if (resultSubject != null) {
            resultSubject.subscribe(observer);
        } else {
            resultSubject = BehaviorSubject.create();
            // Internal subscriber that clears resultSubject on completion or error, so the next
            // call starts a new run.
            resultSubject.subscribe(new DisposableObserver<R>() {
                @Override
                public void onNext(R result) {
                }

                @Override
                public void onError(Throwable error) {
                    resultSubject = null;
                }

                @Override
                public void onComplete() {
                    resultSubject = null;
                }
            });

            resultSubject.subscribe(observer);
            // doOnComplete and doOnError sit before observeOn. Progress therefore ends on the
            // producing thread before the result's terminal event reaches the main thread.
            createObservable(param)
                    .doOnComplete(this::completeProgress)
                    .doOnError(this::failProgress)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultSubject);
        }
    }

    /**
     * progressSubject is nulled at once, so no more progress is counted in this run. The
     * termination reaches progressRelay on the main thread, and its doFinally clears both fields.
     */
    private void completeProgress() {
        if (progressSubject != null) {
            progressSubject.onComplete();
            progressSubject = null;
        }
    }

    private void failProgress(final Throwable throwable) {
        if (progressSubject != null) {
            progressSubject.onError(throwable);
            progressSubject = null;
        }
    }

    /**
     * Compose this into the stream from createObservable; each item that passes through advances
     * the progress one step.
     */
    protected <T> ObservableTransformer<T, T> progressTransformer() {
        return this::bindResult;
    }

    private ObservableSource bindResult(final Observable observable) {
        return observable
                .map(this::emitResult);
    }

    private Object emitResult(final Object result) {
        emitProgress();
        return result;
    }

    /**
     * synchronized so concurrent items do not lose increments of count. With getTotalCount() of 4,
     * the third item emits 3 / 4 = 0.75. A total of 0 gives an infinite fraction.
     */
    private synchronized void emitProgress() {
        if (progressSubject != null) {
            final double progress = (double) ++count / (double) getTotalCount();
            progressSubject.onNext(new ProgressUpdate((float) progress));
        }
    }

    /**
     * Runs from the first progress observer's doFinally after completion, error or disposal.
     */
    private void resetSubjects() {
        progressRelay = null;
        progressSubject = null;
    }

}

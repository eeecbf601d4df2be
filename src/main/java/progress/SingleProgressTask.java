package progress;

import lw.r_2;
import lw.w_2;

public abstract class SingleProgressTask<R> extends ProgressTask<R, Void> {

    @Override
    protected r_2<R> createObservable(final Void number) {
        return createTask();
    }

    /**
     * Progress is wired first. Otherwise items the task emits before progressSubject exists would
     * be dropped.
     */
    public void execute(
            final w_2<R> outputSubscriber,
            final w_2<ProgressUpdate> progressSubscriber
    ) {
        subscribeProgress(progressSubscriber);
        subscribeResult(outputSubscriber, null);
    }

    protected abstract r_2<R> createTask();

}

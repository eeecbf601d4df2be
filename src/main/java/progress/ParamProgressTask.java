package progress;

import lw.w_2;

public abstract class ParamProgressTask<R, P> extends ProgressTask<R, P> {

    public void execute(
            final w_2<R> outputSubscriber,
            final w_2<ProgressUpdate> progressSubscriber,
            final P param
    ) {
        // Progress must be wired before the result call starts the task.
        subscribeProgress(progressSubscriber);
        subscribeResult(outputSubscriber, param);
    }
}

package progress;

import lw.r_2;
import lw.u_2;
import lw.v_2;
import lw.w_2;

/**
 * Runs at most one task per instance. An execute while streams are active joins the existing
 * result and progress streams instead of starting new work.
 */
public abstract class ProgressTask<R, P> {

    private ey.b_2<R> resultSubject;
    private ey.a_2<ProgressUpdate> progressRelay;
    private ey.b_2<ProgressUpdate> progressSubject;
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
     * Builds the work stream for param. It is called only when no result stream exists.
     */
    protected abstract r_2<R> createObservable(final P number);

    /**
     * The progress denominator. It must be positive for fractions to stay within 0..1.
     */
    protected abstract int getTotalCount();

    void subscribeProgress(final w_2<ProgressUpdate> observer) {
        if (progressSubject != null) {
            progressRelay.d(observer);
        } else {
            // count restarts at zero only when a fresh progress stream is created.
            count = 0;
            progressRelay = ey.a_2.g0();
            progressSubject = ey.b_2.g0();
            progressRelay
                    .l(this::resetSubjects)
                    .d(observer);

            if (progressSubject != null) {
                progressSubject.h(dm.g_2.d()).d(progressRelay);
            }
        }
    }

    void subscribeResult(final w_2<R> observer, final P param) {
        if (resultSubject != null) {
            resultSubject.d(observer);
        } else {
            resultSubject = ey.b_2.g0();
            // This callback nulls resultSubject, which lets the next call build a new task.
            resultSubject.d(new dm.a_2<R>() {
                @Override
                public void d() {
                    resultSubject = null;
                }
            });

            resultSubject.d(observer);
            createObservable(param)
                    .k(this::completeProgress)
                    .n(this::failProgress)
                    .h(dm.g_2.d())
                    .d(resultSubject);
        }
    }

    /**
     * Closes and drops the progress stream, so later emitProgress calls do nothing.
     */
    private void completeProgress() {
        if (progressSubject != null) {
            progressSubject.b();
            progressSubject = null;
        }
    }

    private void failProgress(final Throwable throwable) {
        if (progressSubject != null) {
            progressSubject.a(throwable);
            progressSubject = null;
        }
    }

    /**
     * Apply this to the task's stream so each item passing through advances progress by one.
     */
    protected <T> v_2<T, T> progressTransformer() {
        return this::bindResult;
    }

    private u_2 bindResult(final r_2 observable) {
        return observable
                .E(this::emitResult);
    }

    private Object emitResult(final Object result) {
        emitProgress();
        return result;
    }

    /**
     * Synchronized so that items emitted from several threads never lose an increment of count.
     */
    private synchronized void emitProgress() {
        if (progressSubject != null) {
            // With a total of 4, the third item emits 0.75. A total of 0 yields Infinity, because
            // this is double division.
            final double progress = (double) ++count / (double) getTotalCount();
            progressSubject.e(new ProgressUpdate((float) progress));
        }
    }

    private void resetSubjects() {
        progressRelay = null;
        progressSubject = null;
    }

}

/*
 * Abstract base for operators that take items from an upstream Subscription and pass them to a
 * ConditionalSubscriber, presenting themselves downstream as a QueueSubscription. Fusion works
 * only when the upstream is a QueueSubscription, which onSubscribe then stores in queue. clear and
 * isEmpty use that queue directly.
 */
package rx.operators;

import errors.Exceptions;

import fuseable.ConditionalSubscriber;
import fuseable.QueueFuseable;
import fuseable.QueueSubscription;

import plugins.RxPlugins;

import streams.Subscription;

import subscriptions.Subscriptions;

public abstract class BasicFuseableSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {

    protected final ConditionalSubscriber<? super R> downstream;

    protected Subscription upstream;

    protected QueueSubscription<T> queue;

    /**
     * Set by the first onError or onComplete. After that, onComplete is ignored and onError goes
     * to RxPlugins.
     */
    protected boolean done;

    /**
     * Holds the last non-zero mode granted through transitiveBoundary, and stays 0 while no fusion
     * has been agreed.
     */
    protected int sourceMode;

    public BasicFuseableSubscriber(ConditionalSubscriber<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }


    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    protected void afterSubscribe() {

    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    protected boolean shouldSubscribe() {
        return true;
    }

    protected final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        upstream.cancel();
        onError(t);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // Upstream and queue are assigned, and downstream is told, only when
        // Subscriptions.validate accepts s.
        if (Subscriptions.validate(upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                queue = (QueueSubscription<T>)s;
            }
            if (shouldSubscribe()) {
                // downstream.onSubscribe runs before the afterSubscribe hook, so the hook comes
                // after any request downstream issues during that call.
                downstream.onSubscribe(this);
                afterSubscribe();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    protected final int transitiveBoundary(int requestedMode) {
        QueueFuseable qs = queue;
        // no fusion when the requested mode carries bit 4; 0 means no fusion
        if (qs != null && (requestedMode & 4) == 0) {
            int m = qs.requestFusion(requestedMode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final boolean offer(R value) {
        // Always throws UnsupportedOperationException, so nothing may feed values in through this
        // queue view.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }
}

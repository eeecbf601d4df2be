/*
 * Base for operators placed between an upstream Subscription and a downstream Subscriber, which
 * also acts as a queue subscription toward that downstream. onSubscribe stores the upstream, keeps
 * it as queue when it is a QueueSubscription, then hands this object downstream; request and
 * cancel go straight upstream. Only the first terminal signal passes, and subclasses use fail and
 * transitiveBoundary for errors and fusion.
 */
package rx.operators;

import errors.Exceptions;

import fuseable.QueueFuseable;
import fuseable.QueueSubscription;

import plugins.RxPlugins;

import reactive.FlowableSubscriber;

import streams.Subscriber;
import streams.Subscription;

import subscriptions.Subscriptions;

public abstract class BasicFuseableConditionalSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {

    protected final Subscriber<? super R> downstream;

    protected Subscription upstream;

    protected QueueSubscription<T> queue;

    protected boolean done;

    protected int sourceMode;

    public BasicFuseableConditionalSubscriber(Subscriber<? super R> actual) {
        this.downstream = actual;
    }

    @Override
    public void onError(Throwable t) {
        // A second error is not dropped silently: it goes to RxPlugins.onError, while a repeated
        // onComplete is simply ignored.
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

    /**
     * throwIfFatal runs first, so if it throws, upstream stays uncancelled and onError is not
     * reached.
     */
    protected final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        upstream.cancel();
        onError(t);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (Subscriptions.validate(upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                queue = (QueueSubscription<T>)s;
            }
            // When shouldSubscribe returns false, downstream never receives onSubscribe and
            // afterSubscribe is skipped.
            if (shouldSubscribe()) {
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
            // Example: mode 3 passes the check, and if the queue answers 1, sourceMode becomes 1
            // and 1 is returned. Mode 6 returns 0 without asking the queue.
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
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }
}

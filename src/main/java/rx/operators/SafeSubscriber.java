/*
 * Wraps a downstream Subscriber and enforces Reactive Streams rules: onSubscribe is accepted once,
 * and request amounts must be positive. onNext, onError and onComplete are routed through
 * Serializer, together with the shared errors holder and this AtomicInteger.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import reactive.FlowableSubscriber;

import serial.ErrorHolder;
import serial.Serializer;

import streams.Subscriber;
import streams.Subscription;

import subscriptions.Subscriptions;

public class SafeSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

    private static final long serialVersionUID = -4945028590049415624L;

    final Subscriber<? super T> downstream;

    final ErrorHolder errors;

    final AtomicLong requested;

    final AtomicReference<Subscription> upstream;

    final AtomicBoolean once;

    volatile boolean done;

    public SafeSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new ErrorHolder();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<Subscription>();
        this.once = new AtomicBoolean();
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        Serializer.onError(downstream, t, this, errors);
    }

    @Override
    public void onComplete() {
        done = true;
        Serializer.onComplete(downstream, this, errors);
    }

    @Override
    public void cancel() {
        // Once a terminal signal has set done, cancel no longer touches upstream.
        if (!done) {
            Subscriptions.cancel(upstream);
        }
    }

    @Override
    public void onNext(T t) {
        Serializer.onNext(downstream, t, this, errors);
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (once.compareAndSet(false, true)) {
            // downstream.onSubscribe runs before upstream is stored, so requests made during that
            // call reach deferredRequest while upstream is still unset. requested is the counter
            // both calls share.
            downstream.onSubscribe(this);
            Subscriptions.deferredSetOnce(upstream, requested, s);
        } else {
            // The second subscription is cancelled, the first is cancelled through cancel(), and
            // the violation is reported downstream as an IllegalStateException.
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void request(long n) {
        // Example: request(0) cancels upstream and emits an IllegalArgumentException whose message
        // ends in "but it was 0".
        if (n <= 0L) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            Subscriptions.deferredRequest(upstream, requested, n);
        }
    }
}

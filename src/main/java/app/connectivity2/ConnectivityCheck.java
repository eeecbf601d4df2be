/*
 * A cold Observable<Boolean> that waits for working connectivity and emits a single true. Each
 * subscription starts its own timer. The timer polls NetworkState at a fixed interval, and on each
 * tick that reports a connection it runs StatusChecker through buildConnectivityCheck. A
 * status-check error that ApiErrorHandler classifies as a network error yields false, so polling
 * continues. Success or any other error yields true and ends the stream. If the status checks
 * produce no result within the timeout, the subscriber gets an error.
 */
package app.connectivity2;

import app.errors2.ApiErrorHandler;

import network2.NetworkState;

import app.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import statuscheck.StatusChecker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConnectivityCheck extends Observable<Boolean> {

    private final NetworkState networkMonitor;
    private final StatusChecker retryScheduler;
    private final ApiErrorHandler noNetworkDetector;

    private final long initialDelayMs, timeoutMs, intervalMs;

    ConnectivityCheck(
        final NetworkState networkMonitor,
        final StatusChecker retryScheduler,
        final ApiErrorHandler noNetworkDetector
    ) {
        // The arguments map by position to initialDelayMs, intervalMs and timeoutMs: first poll
        // after 2 s, then every 3 s, with a 30 s timeout.
        this(networkMonitor, retryScheduler, noNetworkDetector, TimeUnit.SECONDS.toMillis(2L), TimeUnit.SECONDS.toMillis(3L), TimeUnit.SECONDS.toMillis(30L));
    }

    ConnectivityCheck(
        final NetworkState networkMonitor,
        final StatusChecker retryScheduler,
        final ApiErrorHandler noNetworkDetector,
        final long initialDelayMs,
        final long intervalMs,
        final long timeoutMs
    ) {
        this.networkMonitor = networkMonitor;
        this.retryScheduler = retryScheduler;
        this.noNetworkDetector = noNetworkDetector;
        this.initialDelayMs = initialDelayMs;
        this.timeoutMs = timeoutMs;
        this.intervalMs = intervalMs;
    }

    @Override
    protected void subscribeActual(final Observer<? super Boolean> observer) {
        // interval starts after initialDelayMs and never completes on its own. Ticks while
        // disconnected are filtered out before the flatMap. flatMap does not wait for earlier
        // checks, so checks started on later ticks can overlap a slow one.
        Observable.interval(initialDelayMs, intervalMs, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> Logger.debug("Wait for connectivity change"))
                .doFinally(() -> Logger.debug("Connectivity check finished."))
                .map((Long ignored) -> networkMonitor.isNetworkConnected())
                .doOnNext(internetAvailable -> Logger.debug("Internet is available? %b", internetAvailable))
                .filter(internetAvailable -> internetAvailable)
                .doOnNext(internetAvailable -> Logger.debug("Device connected"))
                .flatMap(internetAvailable -> buildConnectivityCheck())
                .doOnError(e -> Logger.error(e, "an error occurred during connectivity check"))
                .takeUntil(internetAvailable -> internetAvailable)
                .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .filter(it -> it)
                .take(1)
                .switchIfEmpty(error(new TimeoutException("Timeout")))
                .subscribe(observer);
    }

    /**
     * Runs the status check; emits false only when the failure means there is no network yet.
     */
    private Observable<Boolean> buildConnectivityCheck() {
        return retryScheduler
                .check()
                .doOnComplete(() -> Logger.debug("Status check completed"))
                .andThen(just(true))
                .onErrorResumeNext(this::onConnectionError);
    }

    private ObservableSource<Boolean> onConnectionError(final Throwable throwable) {
        Logger.error(throwable, "Error making connection");

        // Only errors classified as network errors keep polling. Any other failure, such as a
        // server error, is still treated as a reachable network and emits true.
        if (noNetworkDetector.isNetworkError(throwable)) {
            Logger.debug("No network yet");
            return just(false);
        }
        return just(true);
    }
}

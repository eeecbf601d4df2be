/*
 * Runs one diagnostics load through StatusReportLoader on each onComplete call and passes the
 * outcome to the view. Any earlier subscription is disposed first, so only the newest load can
 * reach the view. Every outcome stops the refresh spinner, and a value or an error also adds one
 * list entry.
 */
package com.galnovel.lorrotro.evrovia;

import capabilities.CapabilitiesRepository;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import evrovia.EvroViaWrapper;
import ft.StatusReportLoader;

public class NetworkDiagnosticsPresenter implements NetworkDiagnosticsCallback {
    private final StatusReportLoader diagnostics;
    private final CapabilitiesRepository scheduler;
    private NetworkDiagnosticsView view;
    /**
     * Holds the latest load's subscription, set in onSubscribe. It stays non-null after that load
     * ends, and disposing a finished RxJava subscription does nothing.
     */
    Disposable disposable;

    NetworkDiagnosticsPresenter(NetworkDiagnosticsView view, StatusReportLoader diagnostics, CapabilitiesRepository scheduler) {
        this.view = view;
        this.diagnostics = diagnostics;
        this.scheduler = scheduler;
    }

    private void disposeCurrent() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onComplete() {
        disposeCurrent();
        MaybeObserver<EvroViaWrapper> o = new MaybeObserver<EvroViaWrapper>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(EvroViaWrapper result) {
                view.stopRefreshing();
                view.showResult(result);
            }


            @Override
            public void onError(Throwable e) {
                view.stopRefreshing();
                // A failed run still adds one entry to the list, built from a default
                // EvroViaWrapper.
                view.showResult(new EvroViaWrapper());
            }

            @Override
            public void onComplete() {
                view.stopRefreshing();
            }

        };
        // The observer's onSubscribe stores the new disposable, so the next onComplete can cancel
        // this load.
        diagnostics.load(o);
    }
}

/*
 * Runs one firewall policy job by subscribing to the Completable from NetworkMonitor.observeState
 * and reporting the outcome through FirewallLifecycle.finishJob. Completion finishes the job with
 * false as the second argument, an error with true. The Disposable from onSubscribe is kept so
 * stop can cancel the work.
 */
package com.galnovel.lorrotro.firewall.service;

import android.app.job.JobParameters;

import app.rx.CompletableAdapter;

import app.rx.SchedulerTransformers;

import app.network3.NetworkMonitor;

import io.reactivex.disposables.Disposable;

public class FirewallPolicyJobHandler implements FirewallJobController {


    private Disposable subscription;

    private final FirewallLifecycle policy;
    private final NetworkMonitor networkMonitor;

    FirewallPolicyJobHandler(FirewallLifecycle policy, NetworkMonitor networkMonitor) {
        this.policy = policy;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public void startJob(final JobParameters params) {

        // The subscription field is overwritten on each startJob, so stop cancels only the latest
        // run.
        networkMonitor.observeState()
                .compose(SchedulerTransformers.completableTransformer())
                .subscribe(new CompletableAdapter() {
                    @Override
                    public void onError(Throwable throwable) {
                        policy.finishJob(params, true);
                    }

                    @Override
                    public void onComplete() {
                        policy.finishJob(params, false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                    }
                });
    }

    @Override
    public void stop() {
        disposeSubscription();
    }

    private void disposeSubscription() {
        if (null != subscription) {
            subscription.dispose();
            // Cleared after dispose so a repeated stop does nothing.
            subscription = null;
        }
    }
}

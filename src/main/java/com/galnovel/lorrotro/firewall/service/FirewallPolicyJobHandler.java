package com.galnovel.lorrotro.firewall.service;

import android.app.job.JobParameters;

import app.rx.CompletableAdapter;

import app.rx.SchedulerTransformers;

import app.network3.NetworkMonitor;

import ow.b_2;

/**
 * Finishes the job when the network state observation ends, and disposes the observation on
 * stop().
 */
public class FirewallPolicyJobHandler implements FirewallJobController {


    private b_2 subscription;

    private final FirewallLifecycle policy;
    private final NetworkMonitor networkMonitor;

    FirewallPolicyJobHandler(FirewallLifecycle policy, NetworkMonitor networkMonitor) {
        this.policy = policy;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public void startJob(final JobParameters params) {

        networkMonitor.observeState()
                .i(SchedulerTransformers.completableTransformer())
                .a(new CompletableAdapter() {
                    @Override
                    public void a(Throwable throwable) {
                        // Receives a Throwable and finishes the job with the flag set to true.
                        policy.finishJob(params, true);
                    }

                    @Override
                    public void b() {
                        // Finishes the job with the flag set to false.
                        policy.finishJob(params, false);
                    }

                    @Override
                    public void c(b_2 disposable) {
                        // Kept so that stop() can dispose the observation.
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
            subscription.d();
            // Cleared so that a second stop(), or one called before startJob, does nothing.
            subscription = null;
        }
    }
}

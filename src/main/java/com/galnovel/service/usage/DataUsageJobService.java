/*
 * Periodic persisted job that runs usageChecker.check on any network and keeps the job open until
 * the check ends. The callback finishes the job with a reschedule on error and without one on
 * completion. The handle received in onSubscribe is kept in pendingSubscription so that
 * onJobStopped can cancel a check that is still running.
 */
package com.galnovel.service.usage;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;

import app.core.scheduler.MainThread;

import app.core.rx.callback.ThrowableCallback;

import f.a.b0.b_2;

import p.a.a_2;

public class DataUsageJobService extends JobServiceBase {

    UsageChecker usageChecker;

    /**
     * Null when no check is in flight. It is set in onSubscribe, and it is cleared by
     * cancelPending or by the lambda in onStartJob's chain.
     */
    private b_2 pendingSubscription;

    public static JobInfo buildJobInfo(Context context, int id) {
        ComponentName componentName = new ComponentName(context, DataUsageJobService.class);
        // 15 * 60 * 1000 = 900,000 ms, the shortest period JobScheduler accepts for a periodic
        // job.
        return new JobInfo.Builder(id, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(15 * 60 * 1000)
                .setPersisted(true)
                .build();
    }

    /**
     * Setting the field to null after g() makes a second call do nothing.
     */
    private void cancelPending() {
        if (pendingSubscription != null) {
            pendingSubscription.g();
            pendingSubscription = null;
        }
    }

    @Override
    protected boolean onJobStopped(JobParameters params) {
        cancelPending();
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        usageChecker.check()
                .l(() -> pendingSubscription = null)
                .i(MainThread.get())
                .a(new ThrowableCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        a_2.e(throwable, "an error occurred during checking if data usage threshold had been crossed");
                        // An error finishes the job with a reschedule, so the scheduler retries it
                        // under its backoff policy.
                        DataUsageJobService.this.finishJob(params, true);
                    }

                    @Override
                    public void onComplete() {
                        DataUsageJobService.this.finishJob(params, false);
                    }

                    @Override
                    public void onSubscribe(b_2 d) {
                        DataUsageJobService.this.pendingSubscription = d;
                    }
                });
      return true;
    }
}

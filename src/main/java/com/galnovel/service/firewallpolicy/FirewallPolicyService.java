/*
 * Builds and runs a persisted job that needs any network and is due at once. onStartJob hands the
 * parameters to the worker and onJobStopped tells it to stop. Returning true from onStartJob keeps
 * the job running after the call returns.
 */
package com.galnovel.service.firewallpolicy;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;

public class FirewallPolicyService extends JobServiceBase implements JobStartListener {
    FirewallPolicyWorker worker;

    /**
     * A zero override deadline makes the job due as soon as it is scheduled, provided some network
     * is present.
     */
    public static JobInfo buildJobInfo(Context context, int id) {
        ComponentName componentName = new ComponentName(context, FirewallPolicyService.class);
        return new JobInfo.Builder(id, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0)
                .setPersisted(true)
                .build();
    }

    @Override
    protected boolean onJobStopped(JobParameters params) {
        worker.stop();
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        worker.start(params);
        return true;
    }
}

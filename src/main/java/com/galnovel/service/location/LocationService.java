/*
 * Builds and runs a persisted location job. onStartJob passes the parameters to locationWorker and
 * returns true so the job keeps running, and onJobStopped stops the worker.
 */
package com.galnovel.service.location;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;

public class LocationService extends JobServiceBase implements JobStartListener {
    LocationWorker locationWorker;

    public static JobInfo buildJobInfo(Context context, int id) {
        ComponentName componentName = new ComponentName(context, LocationService.class);
        // The job is due within 15 minutes (900,000 ms) and has no network requirement. Retries
        // back off exponentially from a 15-minute base.
        return new JobInfo.Builder(id, componentName)
                .setOverrideDeadline(15 * 60 * 1000)
                .setPersisted(true)
                .setBackoffCriteria(15 * 60 * 1000, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build();
    }

    @Override
    protected boolean onJobStopped(JobParameters params) {
        locationWorker.stop();
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        locationWorker.start(params);
        return true;
    }
}

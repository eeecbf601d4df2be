/*
 * Builds a persisted JobInfo that runs OneOffApService a single time, with the given ServiceStatus
 * packed into its extras by ApJobService.buildExtras.
 */
package com.galnovel.service.ap;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

import app.base.jobs.JobTask;

import com.galnovel.service.status.ServiceStatus;

public class OneOffApService extends ApJobService implements JobTask {

  public static JobInfo createJobInfo(Context context, int jobId, ServiceStatus serviceStatus) {
    ComponentName component = new ComponentName(context, OneOffApService.class);
    // An override deadline of 0 lets the job run at once, even if the any-network constraint is
    // not yet met.
    JobInfo.Builder builder = new JobInfo.Builder(jobId, component)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setOverrideDeadline(0)
        .setExtras(ApJobService.buildExtras(serviceStatus))
        .setPersisted(true);
    return builder.build();
  }
}

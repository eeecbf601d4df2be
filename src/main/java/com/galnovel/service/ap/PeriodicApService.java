/*
 * Builds a persisted JobInfo that repeats PeriodicApService every 15 minutes on any network. Its
 * extras always carry HIGH_FREQUENCY_HEARTBEAT.
 */
package com.galnovel.service.ap;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

import app.base.jobs.JobTask;

import com.galnovel.service.status.ServiceStatus;

public class PeriodicApService extends ApJobService implements JobTask {

  public static JobInfo createJobInfo(Context context, int jobId) {
    ComponentName component = new ComponentName(context, PeriodicApService.class);
    // 15 minutes, the minimum period for a periodic job
    JobInfo.Builder builder = new JobInfo.Builder(jobId, component)
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setPeriodic(900000L)
        .setExtras(ApJobService.buildExtras(ServiceStatus.HIGH_FREQUENCY_HEARTBEAT))
        .setPersisted(true);
    // Persisted jobs are rescheduled after a reboot, as long as the app holds the boot-completed
    // permission.
    return builder.build();
  }
}

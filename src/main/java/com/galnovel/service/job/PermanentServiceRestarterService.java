/*
 * Periodic persisted job that asks restartTracker to schedule the foreground service with source
 * JOB and counts its runs in preferences. onStartJob does all its work inline and returns false,
 * so the job needs no later completion call.
 */
package com.galnovel.service.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import app.core.manager.ServiceScheduler;

import com.galnovel.manager.preferences.PreferenceStore;

import p.a.a_2;

public class PermanentServiceRestarterService extends JobServiceBase {

  ServiceScheduler restartTracker;
  PreferenceStore preferences;

  public static JobInfo buildJobInfo(Context context) {
    // 30 * 60 * 1000 = 1,800,000 ms, thirty minutes. The job id is fixed at 1, so scheduling the
    // job again replaces the earlier one.
    final int foregroundServiceWakeupJobInterval = 30 * 60 * 1000;
    PersistableBundle bundle = new PersistableBundle();
    bundle.putInt("job_version", 1);

    ComponentName componentName = new ComponentName(context, PermanentServiceRestarterService.class);
    return new JobInfo
        .Builder(1, componentName)
        .setPeriodic(foregroundServiceWakeupJobInterval)
        .setPersisted(true)
        .setExtras(bundle)
        .build();
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    a_2.a("restarting foreground service");
    restartTracker.schedule(ServiceScheduler.Source.JOB);
    // The count is read, then written back as one more.
    int count = preferences.getInt("foreground_service_wakeup_job_count");
    preferences.putInt("foreground_service_wakeup_job_count", count + 1);
    return false;
  }

  @Override
  protected boolean onJobStopped(JobParameters params) {
    return false;
  }
}

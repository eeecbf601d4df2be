/*
 * Runs a status update job whose trigger travels in the job extras, and opens a deauthorization
 * screen through showDeviceRemoved. buildJobInfo takes the service class and job id from the
 * trigger and makes the job periodic when the trigger says so. onStartJob reads the trigger back,
 * starts statusUpdater.update and keeps the job open until the result callback finishes it.
 */
package com.galnovel.service.status;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import app.core.navigation.DeauthRouter;
import app.core.navigation.Navigator;
import app.core.rx.callback.ResultCallback;

import p.a.a_2;

public class StatusUpdateService extends JobServiceBase implements StatusUpdateCallbacks {
    StatusUpdater statusUpdater;
    Navigator navigator;

    /**
     * A job without a trigger extra is treated as MANUAL.
     */
    static JobTrigger getTrigger(JobParameters params) {
        String maybeTrigger = params.getExtras().getString("trigger", JobTrigger.MANUAL.name());
        return JobTrigger.fromName(maybeTrigger);
    }

    public static JobInfo buildJobInfo(Context context, JobTrigger trigger) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("trigger", trigger.name());
        bundle.putInt("job_version", 1);

        ComponentName componentName = new ComponentName(context, trigger.getServiceClass());
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(trigger.getJobId(), componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setExtras(bundle);
        // The flex window is half the interval, so each run may fall anywhere in the last half of
        // its period; with a 60-minute interval, it runs in the final 30 minutes.
        if (trigger.isPeriodic()) {
            long intervalMillis = trigger.getIntervalMillis();
            jobInfoBuilder
                    .setPeriodic(intervalMillis, intervalMillis / 2);
        }
        return jobInfoBuilder.build();
    }

    @Override
    public void showDeviceRemoved() {
        // Builds the intent for the device-removed-by-admin cause and starts it from this
        // service's context.
        Intent intent = navigator.intentFor(DeauthRouter.DeauthCause.EXTRA_CAUSE_DEVICE_REMOVED_BY_ADMIN);
        startActivity(intent);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        JobTrigger trigger = getTrigger(params);
        a_2.a("Status update service triggered: %s", trigger);
        // The job stays active (onStartJob returns true) until onNext calls finishJob with the
        // reschedule flag from the update result, or onError finishes it with a reschedule.
        statusUpdater.update(trigger)
                .X(f.a.h0.a_2.b())
                .O(f.a.a0.b.a_2.a())
                .c(new ResultCallback<Boolean>() {
                    @Override
                    public void onError(Throwable error) {
                        // Logs and finishes the job, asking for it to be rescheduled.
                        a_2.e(error, "Status update %s failed", trigger);
                        StatusUpdateService.this.finishJob(params, true);
                    }

                    @Override
                    public void onComplete() {
                        // Completion does not finish the job. Only onNext or onError do, so an
                        // update that completes without emitting a value leaves the job open.
                        a_2.a("Status update %s completed", trigger);
                    }

                    @Override
                    public void onNext(Boolean reschedule) {
                        a_2.a("Finishing job %s %s reschedule", trigger, reschedule ? "with" : "without");
                        StatusUpdateService.this.finishJob(params, reschedule);
                    }
                });
        return true;
    }

    @Override
    protected boolean onJobStopped(JobParameters params) {
        // Returns true without cancelling the update that is running.
        return true;
    }
}

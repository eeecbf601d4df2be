package com.galnovel.dcm.service.tethering;

import android.app.job.JobParameters;

import androidx.annotation.NonNull;

import h10.a_2;

import app.job.JobCallback;

import app.rx.CompletableAdapter;
import app.rx.SchedulerTransformers;

/**
 * Job service that runs the TetheringController connection work and stops the controller when the
 * job is stopped.
 */
public class TetheringPolicyService extends TetheringServiceBase implements JobCallback {
    TetheringController updater;

    @Override
    protected boolean shouldReschedule(JobParameters params) {
        // Stops the controller's subscription before answering, and always returns true.
        updater.stop();
        return true;
    }

    @Override
    public boolean onStartJob(@NonNull final JobParameters params) {
        updater.getConnection()
                .i(SchedulerTransformers.observableToSingle())
                .a(new CompletableAdapter() {

                    @Override
                    public void a(Throwable error) {
                        a_2.h(error, "Error updating tethering settings");
                        // The error path is the only one that passes true to finishJob.
                        finishJob(params, true);
                    }

                    @Override
                    public void b() {
                        a_2.d("Tethering updatePolicy done.");
                        finishJob(params, false);
                    }

                    @Override
                    public void c(ow.b_2 disposable) {
                        a_2.d("Updating tethering settings");
                    }
                });

        // Returning true keeps the job open until a callback calls finishJob.
        return true;
    }

}

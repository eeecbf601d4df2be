package com.galnovel.dcm.service.job;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import app.device.StatusUpdateType;

import h10.a_2;

import app.job.JobCallback;

import app.rx.CompletableAdapter;
import app.rx.SchedulerTransformers;

/**
 * Base for the tethering-check job services. It runs the injected TetheringJobFactory work and
 * keeps its subscription so that a stop can cancel it.
 */
public abstract class ApJobServiceBase extends HiltJobServiceBase implements JobCallback {
    /**
     * Assigned through ApJobBinder.injectJob. It must be set before onStartJob runs.
     */
    TetheringJobFactory tetheringJob;

    private ow.b_2 disposable;

    /**
     * Keeps the subscription of the running check so that it can be disposed when the job stops.
     */
    static void setDisposable(ApJobServiceBase component,
                              ow.b_2 disposable) {
        component.disposable = disposable;
    }

    /**
     * Builds the job extras for a tethering check.
     *
     * @param type the event that triggered the check
     * @return a PersistableBundle containing the trigger type
     */
    public static PersistableBundle createExtras(StatusUpdateType type) {
        return createTriggerBundle(type.toString());
    }

    /**
     * The key "trigger" must match the one read in ApTetheringCheckJob.runCheck.
     */
    protected static PersistableBundle createTriggerBundle(String value) {
        PersistableBundle result = new PersistableBundle();
        result.putString("trigger", value);
        return result;
    }

    /**
     * Drops the reference without calling d(), unlike cancelPending.
     */
    private void clearDisposable() {
        disposable = null;
    }

    private void cancelPending() {
        if (disposable != null) {
            disposable.d();
            disposable = null;
        }
    }

    @Override
    protected boolean shouldReschedule(JobParameters params) {
        // Cancels any running check first, then always returns true.
        cancelPending();
        return true;
    }

    @Override
    public boolean onStartJob(@NonNull final JobParameters params) {
        tetheringJob.createTethering(params)
                .j(this::clearDisposable)
                .i(SchedulerTransformers.observableToSingle())
                .a(new CompletableAdapter() {
                    @Override
                    public void a(Throwable error) {
                        a_2.h(error, "an error occurred during tethering check");
                        // The error path is the only one that passes true to finishJob.
                        finishJob(params, true);
                    }

                    @Override
                    public void b() {
                        finishJob(params, false);
                    }

                    @Override
                    public void c(ow.b_2 disposable) {
                        // Stored so that cancelPending can dispose it when the job is stopped.
                        ApJobServiceBase.setDisposable(ApJobServiceBase.this, disposable);
                    }
                });

        // Returning true tells the job system the work is still running; finishJob is called later
        // from the callbacks.
        return true;
    }
}

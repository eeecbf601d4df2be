/*
 * Runs a tethering check as a job: onStartJob asks the tetheringJob factory for a Completable,
 * subscribes to it, and closes the job through finishJob from the observer callbacks. The
 * subscription is stored in the disposable field from onSubscribe until the stream ends, when
 * doFinally drops it, so shouldReschedule can dispose a check that is still running. createExtras
 * builds the job extras whose "trigger" string ApTetheringCheckJob reads back.
 */
package com.galnovel.dcm.service.job;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import com.galnovel.interfaces.status.StatusUpdateType;

import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

import app.job.JobCallback;

import app.rx.CompletableAdapter;
import app.rx.DefaultSchedulerProvider;

public abstract class ApJobServiceBase extends HiltJobServiceBase implements JobCallback {
    /**
     * Set through ApJobBinder.injectJob; onStartJob dereferences it, so it must be assigned before
     * any job starts.
     */
    TetheringJobFactory tetheringJob;

    private Disposable disposable;

    /**
     * Keeps the subscription of the running check so that it can be disposed when the job stops.
     */
    static void setDisposable(ApJobServiceBase component,
                              Disposable disposable) {
        component.disposable = disposable;
    }

    /**
     * Builds the job extras for a tethering check.
     *
     * @param type the event that triggered the check
     * @return a PersistableBundle containing the trigger type
     */
    public static PersistableBundle createExtras(StatusUpdateType type) {
        // The enum's toString() form goes under the "trigger" key, and
        // ApTetheringCheckJob.runCheck parses it back with StatusUpdateType.fromString, so the two
        // must round-trip.
        return createTriggerBundle(type.toString());
    }

    protected static PersistableBundle createTriggerBundle(String value) {
        PersistableBundle result = new PersistableBundle();
        result.putString("trigger", value);
        return result;
    }

    /**
     * Drops the reference without disposing it, unlike cancelPending.
     */
    private void clearDisposable() {
        disposable = null;
    }

    private void cancelPending() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected boolean shouldReschedule(JobParameters params) {
        // Disposes a check still in flight, so the stream is cancelled before the job answers
        // true.
        cancelPending();
        return true;
    }

    @Override
    public boolean onStartJob(@NonNull final JobParameters params) {
        tetheringJob.createTethering(params)
                .doFinally(this::clearDisposable)
                .compose(new DefaultSchedulerProvider().getScheduler())
                .subscribe(new CompletableAdapter() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "an error occurred during tethering check");
                        // The flag passed to finishJob is true on this error path and false on
                        // completion.
                        finishJob(params, true);
                    }

                    @Override
                    public void onComplete() {
                        finishJob(params, false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ApJobServiceBase.setDisposable(ApJobServiceBase.this, disposable);
                    }
                });

        // Returns before the check finishes; the job is closed later by one of the finishJob calls
        // above.
        return true;
    }
}

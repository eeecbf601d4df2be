/*
 * Job service that runs the TetheringController's Completable and ends the job from its callbacks,
 * calling finishJob with true on error and false on completion. Unlike ApJobServiceBase it keeps
 * no subscription itself. shouldReschedule calls updater.stop(), which disposes the subscription
 * the controller recorded.
 */
package com.galnovel.dcm.service.tethering;

import android.app.job.JobParameters;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

import app.job.JobCallback;

import app.rx.CompletableAdapter;
import app.rx.DefaultSchedulerProvider;

public class TetheringPolicyService extends TetheringServiceBase implements JobCallback {
    /**
     * Assigned by TetheringUpdaterBinder.setUpdater; it must be set before onStartJob or
     * shouldReschedule runs.
     */
    TetheringController updater;

    @Override
    protected boolean shouldReschedule(JobParameters params) {
        updater.stop();
        return true;
    }

    @Override
    public boolean onStartJob(@NonNull final JobParameters params) {
        updater.getConnection()
                .compose(new DefaultSchedulerProvider().getScheduler())
                .subscribe(new CompletableAdapter() {

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "Error updating tethering settings");
                        finishJob(params, true);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("Tethering updatePolicy done.");
                        finishJob(params, false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Only logs here; for TetheringPolicyUpdater the Disposable is stored by
                        // its doOnSubscribe, which is what stop() disposes.
                        Timber.d("Updating tethering settings");
                    }
                });

        return true;
    }

}

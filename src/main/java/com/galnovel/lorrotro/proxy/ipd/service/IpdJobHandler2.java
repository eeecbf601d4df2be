/*
 * Handles an IPD job by reading a source id, host and path from the job extras, building a
 * PelraDor descriptor and sending it through PelraDorReporter. Only one send runs at a time.
 * inProgress holds the live subscription and doFinally clears it, and a job that arrives while a
 * send is live is finished at once. Each handled path ends with service.finishJob.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import android.app.job.JobParameters;

import com.google.gson.JsonSyntaxException;
import okhttp3.ResponseBody;
import pelrador.PelraDor;
import app.logging.Logger;
import retrofit2.Response;
import app.rx.SchedulerProvider;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class IpdJobHandler2 implements IpdJobHandler {
    private final PelraDorReporter reporter;
    private final IpdApiService service;
    private final SchedulerProvider scheduler;
    /**
     * Non-null while a beacon send is subscribed; onStartJob checks it to turn away overlapping
     * jobs.
     */
    private Disposable inProgress;

    IpdJobHandler2(IpdApiService service, PelraDorReporter reporter, SchedulerProvider scheduler) {
        this.service = service;
        this.reporter = reporter;
        this.scheduler = scheduler;
    }

    private void clearInProgress() {
        this.inProgress = null;
    }

    private void sendDescriptor(JobParameters params, PelraDor desc) {
        // doFinally clears inProgress after success, error or disposal, so the next job is allowed
        // to start.
        reporter.sendBeacon(desc)
                .doFinally(this::clearInProgress)
                .compose(scheduler.composeTransformer())
                .subscribe(new SingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        inProgress = d;
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Logger.debug("ipd beacon request completed");
                        service.finishJob(params, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e, "error sending ipd beacon");
                        // Only a failed send passes true to finishJob; success, missing extras and
                        // overlap all pass false.
                        service.finishJob(params, true);
                    }
                });
    }

    @Override
    public void onStartJob(final JobParameters params) {
        if (inProgress != null) {
            Logger.debug("already in progress");
            service.finishJob(params, false);
            return;
        }

        try {
            android.os.PersistableBundle bundle = params.getExtras();
            String srcId = bundle.getString("key_id");
            String host = bundle.getString("key_host");
            String path = bundle.getString("key_path");

            // If any of the three extras is missing, the job ends without sending anything.
            if (host == null || path == null || srcId == null) {
                service.finishJob(params, false);
            } else {
                PelraDor desc = new PelraDor(srcId, host, path);
                sendDescriptor(params, desc);
            }
        } catch (JsonSyntaxException e) {
            Logger.error(e, "cannot parse IpdDescriptor request");
            service.finishJob(params, false);
        }
    }
}

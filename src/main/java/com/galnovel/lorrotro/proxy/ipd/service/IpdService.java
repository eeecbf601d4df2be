/*
 * Job service that hands each started job to its injected handler; returning true keeps the job
 * open until the handler finishes it.
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import android.app.job.JobParameters;

public class IpdService extends InjectingIpdService implements IpdApiService {
    IpdJobHandler handler;

    @Override
    protected boolean shouldReschedule(JobParameters params) {
        return true;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        handler.onStartJob(params);
        return true;
    }
}

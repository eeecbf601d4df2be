/*
 * Schedules and runs a one-shot persisted job that needs any network and carries a request string
 * in its extras under "key_request". onStartJob gives the parameters to the worker and returns
 * true, so the job stays running after the call.
 */
package com.galnovel.service.ipd;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class IpdService extends JobServiceBase implements JobStartListener {
    IpdWorker worker;

    public static JobInfo buildJobInfo(Context context, int id, String request) {
        ComponentName componentName = new ComponentName(context, IpdService.class);
        return new JobInfo.Builder(id, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0)
                .setPersisted(true)
                .setExtras(createRequestBundle(request))
                .build();
    }

    /**
     * Persisted job extras must be a PersistableBundle.
     */
    private static PersistableBundle createRequestBundle(String request) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("key_request", request);
        return bundle;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        worker.start(params);
      return true;
    }

    /**
     * Stopping does not signal the worker here; the method only returns true.
     */
    @Override
    protected boolean onJobStopped(JobParameters params) {
        return true;
    }
}

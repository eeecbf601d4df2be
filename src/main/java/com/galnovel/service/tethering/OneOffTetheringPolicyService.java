/*
 * Only builds the JobInfo for a one-shot persisted job that is due immediately on any network.
 * Running and stopping it are left to JobServiceBase.
 */
package com.galnovel.service.tethering;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

public class OneOffTetheringPolicyService extends JobServiceBase {
    public static JobInfo buildJobInfo(Context context, int id) {
        ComponentName componentName = new ComponentName(context, OneOffTetheringPolicyService.class);
        return new JobInfo.Builder(id, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0)
                .setPersisted(true)
                .build();
    }
}

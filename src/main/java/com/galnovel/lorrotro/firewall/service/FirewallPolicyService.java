/*
 * Forwards job starts to jobController and returns true, keeping the job running; shouldReschedule
 * stops that work and always asks for rescheduling.
 */
package com.galnovel.lorrotro.firewall.service;

import android.app.job.JobParameters;

public class FirewallPolicyService extends BaseFirewallPolicyService implements FirewallLifecycle  {

    FirewallJobController jobController;

    @Override
    public boolean onStartJob(JobParameters params) {
        jobController.startJob(params);
        return true;
    }

    @Override
    protected boolean shouldReschedule(JobParameters params)  {
        jobController.stop();
        return true;
    }

}

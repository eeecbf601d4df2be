package com.galnovel.lorrotro.firewall.service

import android.app.job.JobParameters

/**
 * Allows controlling firewall policy enforcement job.
 */
public interface FirewallJobController {

    /** Starts the job. */
    public fun startJob(parameters: JobParameters)

    /** Stops the job. */
    public fun stop()
}

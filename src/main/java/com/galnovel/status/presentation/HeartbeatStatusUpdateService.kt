/*
 * Runs status updates like its parent, but asks JobScheduler not to retry a stopped job.
 */
package com.galnovel.status.presentation

import android.app.job.JobParameters

class HeartbeatStatusUpdateService : StatusUpdateService() {
    override fun onStopJob(params: JobParameters): Boolean {
        super.onStopJob(params)
        return false
    }
}

/*
 * Status update job service that asks JobScheduler not to reschedule stopped jobs.
 */
package com.galnovel.service.status

import android.app.job.JobParameters

class HeartbeatStatusUpdateService : StatusUpdateService() {
  override fun onStopJob(params: JobParameters): Boolean {
    super.onStopJob(params)
    return false
  }
}

/*
 * Fetches the system JobScheduler service from a given Context through the companion's lookup
 * function.
 */
package app.jobs

import android.app.job.JobScheduler
import android.content.Context

interface JobSchedulerProvider {

    companion object Default {
        fun getJobScheduler(context : Context) : JobScheduler {
            return context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        }
    }
}

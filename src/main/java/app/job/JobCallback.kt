/*
 * Lets a job report that it finished and whether it should be rescheduled.
 */
package app.job

import android.app.job.JobParameters

interface JobCallback {

    fun finishJob(params: JobParameters, reschedule: Boolean)

}

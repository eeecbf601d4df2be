package com.galnovel.dcm.service.job

import android.app.job.JobParameters
import lw.b_2

/**
 * Builds one b_2 from the JobParameters a job was started with.
 */
interface TetheringJobFactory {

    fun createTethering(jobParameters: JobParameters): b_2
}

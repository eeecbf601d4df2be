package com.galnovel.dcm.service.job

import android.app.job.JobParameters
import io.reactivex.rxjava3.core.Completable

/**
 * Builds one Completable from the JobParameters a job was started with.
 */
interface TetheringJobFactory {

    fun createTethering(jobParameters: JobParameters): Completable
}

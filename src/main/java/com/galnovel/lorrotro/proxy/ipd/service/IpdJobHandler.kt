/*
 * Declares a handler that receives Android job parameters, which may be null.
 */
package com.galnovel.lorrotro.proxy.ipd.service

import android.app.job.JobParameters

interface IpdJobHandler {
    fun onStartJob(params: JobParameters?)
}

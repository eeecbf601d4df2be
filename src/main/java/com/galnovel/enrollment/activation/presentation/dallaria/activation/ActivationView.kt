/*
 * Callback through which the activation presenter ends a job, with or without a reschedule.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.job.JobParameters

interface ActivationView {
    fun onJobStopped(params: JobParameters, needsReschedule: Boolean)
}

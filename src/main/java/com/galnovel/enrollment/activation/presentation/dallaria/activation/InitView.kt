/*
 * Callback through which the init presenter ends its job, passing a reschedule flag.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.job.JobParameters

interface InitView {
    fun onJobStopped(params: JobParameters, needsReschedule: Boolean)
}

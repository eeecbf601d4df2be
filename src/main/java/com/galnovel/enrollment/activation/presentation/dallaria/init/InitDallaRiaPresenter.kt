/*
 * Contract for the init presenter; onJobStopped's reschedule flag defaults to false when omitted.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init

import android.app.job.JobParameters

interface InitDallaRiaPresenter {
    fun onJobStarted(params: JobParameters)
    fun onJobStopped(params: JobParameters, needsReschedule: Boolean = false)
}

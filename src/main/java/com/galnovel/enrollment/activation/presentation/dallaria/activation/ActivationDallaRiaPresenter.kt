/*
 * Contract for the presenter that runs background activation when a job starts and cleans up when
 * it stops.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.job.JobParameters

interface ActivationDallaRiaPresenter {
    fun onJobStarted(params: JobParameters)
    fun onJobStopped(params: JobParameters, needsReschedule: Boolean = false)
}

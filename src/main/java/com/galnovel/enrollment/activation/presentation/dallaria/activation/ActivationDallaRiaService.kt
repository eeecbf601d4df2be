/*
 * Forwards job start and stop to a presenter, which must be assigned before the first job because
 * it is lateinit. It passes the presenter's onJobStopped calls to the base finishJob. onStartJob
 * and shouldReschedule always return true.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation

import android.app.job.JobParameters

open class ActivationDallaRiaService : ActivationDallaRiaServiceBase(), ActivationView {

    lateinit var presenter: ActivationDallaRiaPresenter

    override fun onStartJob(params: JobParameters): Boolean {
        presenter.onJobStarted(params)
        return true
    }

    override fun shouldReschedule(jobParameters: JobParameters): Boolean {
        presenter.onJobStopped(jobParameters)
        return true
    }

    override fun onJobStopped(params: JobParameters, needsReschedule: Boolean) {
        finishJob(params, needsReschedule)
    }
}

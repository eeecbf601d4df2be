/*
 * Forwards job start and stop to a presenter, which must be assigned before the first job because
 * it is lateinit. It hands the presenter's onJobStopped calls to the base finishJob. onStartJob
 * and shouldReschedule always return true.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init

import android.app.job.JobParameters

import com.galnovel.enrollment.activation.presentation.dallaria.activation.InitView

open class InitDallaRiaService : InitDallaRiaServiceBase(), InitView {

    lateinit var presenter: InitDallaRiaPresenter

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

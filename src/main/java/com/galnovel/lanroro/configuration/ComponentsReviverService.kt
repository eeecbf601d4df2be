package com.galnovel.lanroro.configuration

import app.activation.ActivationService
import android.app.job.JobParameters
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger
import app.scan.ScanType

class ComponentsReviverService: ComponentsReviverServiceBase() {

    @Inject
    lateinit var serviceCapabilitiesController: ActivationService

    @Inject
    lateinit var coroutineDispatcher: CoroutineDispatcher

    override fun onStartJob(params: JobParameters): Boolean {
        // Each run gets its own scope, and invokeOnCompletion fires on success, failure or
        // cancellation, so finishJob is reached whenever the launched work ends.
        CoroutineScope(coroutineDispatcher).launch {
            Logger.verbose(ScanType.SC, "Reviving capabilities")
            serviceCapabilitiesController.resetActivation()
        }.invokeOnCompletion {
            finishJob(params, false)
        }
        return true // remain running until finishJob
    }

    override fun shouldReschedule(jobParameters: JobParameters) = true
}

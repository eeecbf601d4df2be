/*
 * Runs a scheduled job that logs, calls the controller's revive on a new coroutine scope built
 * from the injected dispatcher, and reports the job finished whenever that coroutine ends.
 */
package com.galnovel.capabilities.configuration

import android.app.job.JobParameters
import com.galnovel.capabilities.log.Feature
import controller.CapabilitiesController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.FeatureLogger

// Job that re-applies the current capabilities and finishes once that work completes.
class ComponentsReviverService : BaseJobService() {

    /**
     * Lateinit, so it must be assigned before onStartJob runs, or reading it throws.
     */
    lateinit var capabilitiesController: CapabilitiesController

    lateinit var coroutineDispatcher: CoroutineDispatcher

    override fun onStartJob(params: JobParameters): Boolean {
        // The scope is not stored, so nothing here can cancel it later. invokeOnCompletion fires
        // on normal completion, failure or cancellation, so finishJob is reached even if revive
        // throws.
        CoroutineScope(coroutineDispatcher).launch {
            FeatureLogger.log(Feature.CAPABILITIES, "Reviving capabilities")
            capabilitiesController.revive()
        }.invokeOnCompletion { finishJob(params, false) }

        // Returning true signals that the work continues asynchronously after this method returns.
        return true
    }

    /**
     * Answers true for every stop request without cancelling the coroutine started in onStartJob.
     */
    override fun handleStopJob(jobParameters: JobParameters) = true
}

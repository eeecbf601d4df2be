/*
 * Job service that refreshes the WireGuard tunnel configuration off the main thread. onStartJob
 * launches the refresh on the injected dispatcher and keeps the Job, so shouldReschedule can
 * cancel it when the system stops the work. Success finishes the job with false. A WgVpnException
 * finishes it with true.
 */
package com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig

import android.app.job.JobParameters
import omd.log.LogCategory
import com.galnovel.lorrotro.wireguard.manager.WgVpnException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger
import tunnel.TunnelController
import java.util.concurrent.CancellationException

class WgReconfigurationService : InjectingWgReconfigurationService() {

    @Inject lateinit var wgVpnController: TunnelController
    @Inject lateinit var dispatcher: CoroutineDispatcher

    /**
     * Each start replaces this, so only the latest run can be cancelled.
     */
    private var job: Job? = null

    private fun checkVpnConfig(params: JobParameters?) {
        job = CoroutineScope(dispatcher).launch {
            try {
                Logger.verbose(LogCategory.WG, "WG reconfiguration started")
                wgVpnController.refreshConfig()
                Logger.verbose(LogCategory.WG, "WG reconfiguration completed")
                finishJob(params, false)
            }
            catch (e: WgVpnException) {
                Logger.errorWithThrowable(LogCategory.WG, e, "WG reconfiguration ended with error")
                finishJob(params, true)
            }
        }
    }

    override fun shouldReschedule(jobParameters: JobParameters): Boolean {
        // The stop reason goes into the cancellation message. The method always returns true,
        // asking the system to run the job again.
        job?.cancel(CancellationException("Job stopped by the system (${getStopReasonText(jobParameters)})"))

        return true
    }

    override fun onStartJob(params: JobParameters): Boolean {
        checkVpnConfig(params)

        // Returning true tells the system the work continues in the coroutine until finishJob is
        // called.
        return true
    }

    companion object
}

package com.galnovel.lorrotro.evdevel.service.mdmreconfig

import android.app.job.JobParameters
import app.permission.PermissionSession
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.evdevel.mdm.MdmDnsOverrideChecker
import awaiters.StatusPassAwaiter

/**
 * A Job Service that stops and restarts DNS+ while it is running and the
 * VPN settings report that the DNS setting is overridden.
 */
public class EvdeVelReconfigurationService : BaseEvdeVelReconfigurationService() {

    @Inject lateinit var evdeVelController: PermissionSession
    @Inject lateinit var vpnSettingsRepository: MdmDnsOverrideChecker
    @Inject lateinit var dispatcher: CoroutineDispatcher

    private var job: Job? = null

    /**
     * This always returns true because the work continues on a coroutine, which calls finishJob
     * itself when done.
     */
    public override fun onStartJob(params: JobParameters): Boolean =
        checkVpnConfig(params).let { true }

    private fun checkVpnConfig(jobParameters: JobParameters) {
        job = CoroutineScope(dispatcher).launch {
            // DNS+ is restarted only when it is running and the DNS setting is overridden.
            // Otherwise the job simply finishes.
            if (evdeVelController.service.isRunning() && vpnSettingsRepository.isDnsOverridden()) {
                evdeVelController.stop()
                // The service stops asynchronously, and start() skips a tunnel that is still bound.
                runCatching { StatusPassAwaiter().await { !evdeVelController.service.isBound() } }
                evdeVelController.start()
            }
            finishJob(jobParameters, false)
        }
    }

    /**
     * On a system stop the coroutine is cancelled, and returning true asks for a reschedule.
     */
    override fun shouldReschedule(jobParameters: JobParameters): Boolean =
        true.also { job?.cancel(CancellationException("Job stopped by the system (${getStopReasonText(jobParameters)})")) }

    companion object
}

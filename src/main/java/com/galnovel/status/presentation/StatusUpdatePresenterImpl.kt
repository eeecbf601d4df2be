/*
 * Runs one status update per trigger and tells the view whether JobScheduler should reschedule it.
 * A process-wide flag lets only one update run at a time. A trigger that arrives while another
 * update runs returns its type's shouldBeRescheduledWhenFailed value without running. The
 * manager's result is mapped to a reschedule flag, and a deleted device is also reported to the
 * deactivation listener.
 */
package com.galnovel.status.presentation

import app.device.DeviceDeleteResult
import com.galnovel.interfaces.status.StatusUpdateType
import app.logging.Logger
import app.reset.ResetReason
import app.status2.StatusUpdateJobParams
import app.status2.StatusUpdateJobParamsFactory
import app.status2.StatusUpdateManager
import listeners.EventListener
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class StatusUpdatePresenterImpl(
    private val view: StatusUpdateView,
    private val statusUpdateJobParamsMapper: StatusUpdateJobParamsFactory,
    private val statusUpdateManager: StatusUpdateManager,
    private val deactivationSchedulingController: @JvmSuppressWildcards EventListener<ResetReason>,
) : StatusUpdatePresenter {
    companion object {
        @Volatile
        private var running = AtomicBoolean(false)
    }

    override suspend fun onStatusUpdateTriggered(jobParams: StatusUpdateType) {
        val params = statusUpdateJobParamsMapper.getJobParams(jobParams)
        val reschedule: Boolean = try {
            startStatusUpdate(params)
        } catch (e: RuntimeException) {
            Logger.errorWithThrowable(e, "An error occurred during status update")
            // Cancellation exceptions are rethrown so the coroutine cancels normally; this also
            // skips view.finish.
            if (e is CancellationException) {
                throw e
            }
            params.shouldBeRescheduledWhenFailed
        }

        view.finish(reschedule)
    }

    private suspend fun startStatusUpdate(params: StatusUpdateJobParams): Boolean {
        val jobParams = params.type

        // Only the caller that flips the flag from false to true runs. The other caller returns
        // before the try, so it never clears the flag held by the running update.
        if (!running.compareAndSet(false, true)) {
            // another status update is already running
            return params.shouldBeRescheduledWhenFailed
        } else {
            try {
                return collectAndSend(jobParams, params)
            } catch (e: RuntimeException) {
                Logger.errorWithThrowable(e, "SU was interrupted with an exception")
                if (e is CancellationException) {
                    throw e
                }
                return params.shouldBeRescheduledWhenFailed
            }
        }
    }

    private suspend fun collectAndSend(
        jobParams: StatusUpdateType,
        params: StatusUpdateJobParams
    ): Boolean = try {
        when (statusUpdateManager.startStatusUpdate(jobParams)) {
            DeviceDeleteResult.SUCCESS -> false
            DeviceDeleteResult.DEVICE_DELETED -> {
                onDeviceDeleted()
                false
            }
            else -> {
                // Any other result counts as a failure and uses the per-type retry setting.
                params.shouldBeRescheduledWhenFailed
            }
        }
    } finally {
        Logger.debug("status update  %s, unlocking.", params)
        // Runs on success, on DEVICE_DELETED and on any exception, so a failed update cannot leave
        // the flag stuck at true.
        running.compareAndSet(true, false)
    }

    private fun onDeviceDeleted() = deactivationSchedulingController.onEvent(ResetReason.ADMIN_REMOVED_DEVICE)
}

package com.galnovel.status.presentation

import com.galnovel.interfaces.status.StatusUpdateType

interface StatusUpdatePresenter {
    /**
     * Suspends until the update ends; the result is reported through StatusUpdateView.finish.
     */
    suspend fun onStatusUpdateTriggered(jobParams: StatusUpdateType)
}

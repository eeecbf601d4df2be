package com.galnovel.status.presentation

import app.device.StatusUpdateType

interface StatusUpdatePresenter {
    /**
     * Suspends until the update ends; the result is reported through StatusUpdateView.finish.
     */
    suspend fun onStatusUpdateTriggered(jobParams: StatusUpdateType)
}

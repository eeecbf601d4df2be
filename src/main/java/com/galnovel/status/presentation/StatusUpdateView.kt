package com.galnovel.status.presentation

/**
 * Status Update view
 *
 */
interface StatusUpdateView {

    /**
     * True asks the job system to run the finished job again.
     */
    fun finish(reschedule: Boolean)
}

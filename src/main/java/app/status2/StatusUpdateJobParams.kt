/*
 * Describes one status update job: its type, job id, service class and an optional repeat interval
 * in milliseconds.
 */
package app.status2

import com.galnovel.interfaces.status.StatusUpdateType
import com.galnovel.status.presentation.StatusUpdateService

data class StatusUpdateJobParams(
    val type: StatusUpdateType,
    val jobId: Int,
    val service: Class<out StatusUpdateService>,
    val periodicInterval: Long = 0,
    val shouldBeRescheduledWhenFailed: Boolean = false
) {
    /**
     * The default interval of 0 makes a job one-shot.
     */
    val isPeriodic get() = periodicInterval > 0

    companion object {
        /**
         * Evaluates to 1000 × 60 × 60 × 6 = 21,600,000 ms.
         */
        const val TWELVE_HOURS = 1000 * 60 * 60 * 6L
    }
}

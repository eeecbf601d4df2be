/*
 * Chooses job parameters for each status update type. A network location change gets job 2 on
 * SlcStatusUpdateService and is not rescheduled on failure. A background heartbeat gets job 3 on
 * HeartbeatStatusUpdateService and repeats every TWELVE_HOURS. Every other type falls to job 5 on
 * OtherStatusUpdateService, one-shot.
 */
package app.status2

import com.galnovel.interfaces.status.StatusUpdateType
import com.galnovel.status.presentation.HeartbeatStatusUpdateService
import com.galnovel.status.presentation.OtherStatusUpdateService
import com.galnovel.status.presentation.SlcStatusUpdateService

class StatusUpdateJobParamsFactory {

    fun getJobParams(statusUpdateType: StatusUpdateType): StatusUpdateJobParams {
        return when (statusUpdateType) {
            StatusUpdateType.NETWORK_LOCATION_CHANGED -> {
                StatusUpdateJobParams(
                    statusUpdateType,
                    2,
                    SlcStatusUpdateService::class.java,
                    shouldBeRescheduledWhenFailed = false
                )
            }
            StatusUpdateType.BACKGROUND_HEARTBEAT -> {
                StatusUpdateJobParams(
                    statusUpdateType,
                    3,
                    HeartbeatStatusUpdateService::class.java,
                    StatusUpdateJobParams.TWELVE_HOURS
                )
            }
            else -> {
                // All other types share job id 5, so their jobs carry the same id.
                StatusUpdateJobParams(
                    statusUpdateType,
                    5,
                    OtherStatusUpdateService::class.java
                )
            }
        }
    }


}

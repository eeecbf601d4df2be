/*
 * Collects update history from the two status repositories into one History: the last successful
 * update id and time, plus pending failures wrapped in UpdateFailures.
 */
package app.lorrira

import app.status2.StatusUpdateFailureRepository
import app.status2.StatusUpdateInfoRepository
import app.status.UpdateFailures
import app.status.History as UpdateHistory

class HistoryProvider(
    private val failureRepository: StatusUpdateFailureRepository,
    private val infoRepository: StatusUpdateInfoRepository,
) {
    /**
     * A null id becomes the text "null", never a null value.
     */
    suspend fun getHistory(): UpdateHistory {
        return UpdateHistory(
            lastSuccessfulUpdateId = infoRepository.getLastUpdateId()  ?: "null",
            lastSuccessfulUpdateTimeUtcMs = infoRepository.getLastSyncedTime(),
            failuresSinceLastSuccess = UpdateFailures(failureRepository.getPendingStatusUpdateFailures())
        )
    }
}

package app.lorrira

import app.selvimex.repository.StatusUpdateFailureRepository
import app.selvimex.repository.StatusUpdateInfoRepository
import app.status.UpdateFailures
import app.status.UpdateHistory

class HistoryProvider(
    private val failureRepository: StatusUpdateFailureRepository,
    private val infoRepository: StatusUpdateInfoRepository,
) {
    /**
     * A missing last synced id becomes the literal string "null", so receivers cannot tell it from
     * an absent value.
     */
    suspend fun getHistory(): UpdateHistory {
        return UpdateHistory(
            lastId = infoRepository.getLastSyncedId()  ?: "null",
            lastTime = infoRepository.getLastSyncedTime(),
            updateFailures = UpdateFailures(failureRepository.getPendingStatusUpdateFailures())
        )
    }
}

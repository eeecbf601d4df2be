package scheduler

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.galnovel.badge.work.BadgeCredentialsRefreshWorker

/**
 * Has the badge's credentials refreshed in the background; a refresh asked for while one waits
 * replaces it.
 */
class BadgeCredentialsRefreshScheduler(private val workManager: WorkManager) {
    fun refresh() {
        workManager.enqueueUniqueWork("badge_credentials_refresh", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<BadgeCredentialsRefreshWorker>().build())
    }
}

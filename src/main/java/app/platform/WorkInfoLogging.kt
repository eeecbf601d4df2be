package app.platform

import androidx.work.WorkRequest
import job.type.JobType
import app.logging.Logger

/**
 * Logs the request id under the "Id" label. WorkScheduler calls this after each enqueue.
 */
internal fun WorkRequest.logWorkInfo() {
    Logger.verbose(
        JobType.WORK,
        """
            Work {
                Id: ${id}
            }
        """.trimIndent()
    )
}

package app.platform

import j3.x_2
import job.type.JobType
import logging.Logger

/**
 * Logs a() under the "Id" label. WorkScheduler calls this after each enqueue.
 */
internal fun x_2.logWorkInfo() {
    Logger.verbose(
        JobType.WORK,
        """
            Work {
                Id: ${a()}
            }
        """.trimIndent()
    )
}

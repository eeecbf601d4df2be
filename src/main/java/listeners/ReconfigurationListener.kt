package listeners

/**
 * Schedules and cancels the job that applies a changed managed configuration.
 */
interface ReconfigurationListener {
    fun scheduleJob()
    fun cancelJobs()
}

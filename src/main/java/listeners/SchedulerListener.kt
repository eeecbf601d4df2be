package listeners

/**
 * Schedules and cancels a periodic job.
 */
interface SchedulerListener {
    fun schedule()
    fun cancel()
}

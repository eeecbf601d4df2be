package listeners

/**
 * Schedules and cancels the app inventory collection and its status reports.
 */
interface SchedulingController {
    fun schedulePeriodicCollection()
    fun scheduleStatusReport()
    fun scheduleImmediateCollection()
    fun scheduleImmediateStatusReport()
    fun cancelWork()
}

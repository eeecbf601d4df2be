package listeners

/**
 * Schedules and cancels the periodic job that revives the app's components.
 */
interface ReviverScheduler {
    fun cancelReviver()
    fun scheduleReviver()
}

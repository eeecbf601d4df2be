package app.state

/**
 * isRunning() and isStopped() are separate queries, so implementations define each one.
 */
interface ServiceController {
    fun isRunning(): Boolean
    fun start()
    fun stop()
    fun isStopped(): Boolean
}

package app.state

/**
 * wasPrompted() and wasPermissionRequested() are separate queries, so implementations define each
 * one.
 */
interface ServiceController {
    fun wasPrompted(): Boolean
    fun markPrompted()
    fun markPermissionRequested()
    fun wasPermissionRequested(): Boolean
}

package app.permission

/**
 *  Permission session interface
 *
 *  Session management for interaction with the [PermissionService]
 */
interface PermissionSession {

    /**
     * The [PermissionService] used by this session
     */
    val service: PermissionService

    /**
     * Starts the session
     */
    fun start()

    /**
     * Stops the session
     */
    fun stop()

    /**
     * Destroys the session
     */
    fun destroy()

    /**
     * Resets the session
     */
    fun reset()

    /**
     * Set/Unset auto-retry flag
     */
    fun setAutoRetry(enabled: Boolean)
}

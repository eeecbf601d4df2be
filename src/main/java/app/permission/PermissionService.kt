package app.permission

/**
 * Permission service contract
 */
interface PermissionService {
    /**
     * Enum state types (convenience)
     */
    enum class ServiceState {
        /** Service is stopped */
        STOPPED,
        /** Service is starting */
        STARTING,
        /** Service is running */
        STARTED,
        /** Service is stopping */
        STOPPING;

        /**
         * Check if service is in a starting or started state.
         */
        fun isActive(): Boolean {
            // STARTING counts as active, so a service still coming up is treated like a running
            // one; only STOPPED and STOPPING are inactive.
            return this == STARTED || this == STARTING
        }
    }

    /**
     * Interface to provide state changes (Listener callback)
     */
    interface StateListener {
        /**
         * Receives the new [ServiceState]; use isActive() on it to treat STARTING and STARTED
         * alike.
         */
        fun onStateChanged(state: ServiceState)
    }

    /**
     * Queries state of this service
     * @return [ServiceState] state of service
     */
    val state: ServiceState

    /**
     * Queries if service is running
     * @return `true` if is running, else `false`
     */
    fun isRunning(): Boolean

    /**
     * Queries if service is bound
     */
    fun isBound(): Boolean

    /**
     * Queries if service is stopped
     */
    fun isStopped(): Boolean

    /**
     * Add a listener to receive service state-change callbacks
     */
    fun addListener(listener: StateListener)

    /**
     * Remove a listener to stop receiving service state-change callbacks
     */
    fun removeListener(listener: StateListener)
}

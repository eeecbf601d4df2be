package activitytimer

/**
 * Callbacks run synchronously on whatever thread calls ActivityTimer.
 */
interface ActivityListener {
    /**
     *  Called when User has been idle (was not active) for more than 10 seconds,
     *  or when idleness is checked before any state is known.
     */
    fun onIdle()

    /**
     *  Called when user generated new input after being idle.
     */
    fun onActive()
}

package listeners

/**
 * A job that onStart cancels and onStop schedules again.
 */
interface StartStopListener {
    fun onStart()
    fun onStop()
}

package listeners

/**
 * The beacon update job: onResult schedules it for the given beacon, onRetry cancels it.
 */
interface ResultListener {
    fun onResult(id: String, host: String, path: String)
    fun onRetry()
}

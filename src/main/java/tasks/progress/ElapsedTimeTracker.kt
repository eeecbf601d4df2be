package tasks.progress

open class ElapsedTimeTracker {
    companion object {
        // Milliseconds after the last mark at which the tracker counts as expired.
        private const val LIMIT = 20000
    }

    /**
     * Starting at 0 makes a new tracker count as expired until markNow is first called.
     */
    private var timestamp: Long = 0L

    open fun isExpired(): Boolean {
        return timestamp < System.currentTimeMillis() - LIMIT
    }

    open fun markNow() {
        timestamp = System.currentTimeMillis()
    }
}

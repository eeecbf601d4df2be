package filters

/**
 * A screen's stored data filter (the usage and data policy filter caches), which the main screen clears when the app starts.
 */
interface DataFilter {
    fun clear()
}

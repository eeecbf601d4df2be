package filters

/**
 * A screen's stored data filter, which the main screen clears when the app starts.
 */
interface DataFilter {
    fun clear()
}

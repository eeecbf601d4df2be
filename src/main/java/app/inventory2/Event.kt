/*
 * Records one install, update or uninstall at a millisecond timestamp.
 */
package app.inventory2

data class Event(
        var id: Long? = null,
        val timestampMs: Long,
        val state: EventState
) {
    enum class EventState {
        INSTALLED, UPDATED, UNINSTALLED
    }
}

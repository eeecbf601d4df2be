package app.database

/**
 * Event entity (holds an application event).
 * [id] is the event's id
 * [appId] refers to the [DbApplication.id] value
 * [timestampMs] is the time of the event in milliseconds
 * [state] is the [EventState] enum-type of the event
 */
data class DbEvent @JvmOverloads constructor(
    val id: Long?,

    var appId: Long,

    val timestampMs: Long,

    val state: EventState
) {

    /**
     * Kind of change an event records; each [DbEvent] holds exactly one, never null.
     */
    enum class EventState {
        INSTALLED,
        UPDATED,
        UNINSTALLED;
    }
}

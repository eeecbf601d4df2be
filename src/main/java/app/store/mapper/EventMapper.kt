/*
 * Maps install, update and uninstall events to and from database rows, one state at a time.
 */
package app.store.mapper

import app.database.DbEvent
import app.inventory2.Event

class EventMapper {

    /**
     * The owning app id comes from the caller and is passed positionally as the second argument.
     */
    fun toDbEvent(event: Event, appId: Long) =
        DbEvent(
            id = event.id,
            appId,
            timestampMs = event.timestampMs,
            state = when(event.state) {
                // Each when has no else, so a new enum constant stops compilation until it is
                // mapped in both directions.
                Event.EventState.INSTALLED -> DbEvent.EventState.INSTALLED
                Event.EventState.UPDATED -> DbEvent.EventState.UPDATED
                Event.EventState.UNINSTALLED -> DbEvent.EventState.UNINSTALLED
            }
        )

    fun toEvent(dbEvent: DbEvent) =
        Event(
            id = dbEvent.id,
            timestampMs = dbEvent.timestampMs,
            state = when(dbEvent.state) {
                DbEvent.EventState.INSTALLED -> Event.EventState.INSTALLED
                DbEvent.EventState.UPDATED -> Event.EventState.UPDATED
                DbEvent.EventState.UNINSTALLED -> Event.EventState.UNINSTALLED
            }
        )
}

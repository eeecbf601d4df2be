package appevents

import app.inventory2.Event

/**
 * Builds an app's install or uninstall event, not yet stored (no id).
 */
class EventFactory {

    fun createEvent(state: Event.EventState, timestampMs: Long) = Event(timestampMs = timestampMs, state = state)
}

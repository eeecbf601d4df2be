package com.galnovel.badge.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Passes the state machine's events on to the screen that observes them; an event that comes while
 * no screen observes is dropped.
 */
internal class FsmEventProvider {
    private val events = MutableSharedFlow<BadgeFsm.FsmEvent>(extraBufferCapacity = 8)

    fun events(): Flow<BadgeFsm.FsmEvent> = events

    fun dispatch(event: BadgeFsm.FsmEvent) {
        events.tryEmit(event)
    }
}

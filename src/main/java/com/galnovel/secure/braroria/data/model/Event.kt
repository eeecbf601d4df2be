/*
 * Event with its own State enum, holding the same three values as the stored event's.
 */
package com.galnovel.secure.braroria.data.model

data class Event(
        var id: Long? = null,
        val timestampMs: Long,
        var state: State) {

    enum class State {
        INSTALLED, UPDATED, UNINSTALLED
    }
}

/*
 * Stored record of one install, update or uninstall of an app, linked by appId.
 */
package com.galnovel.secure.braroria.data.db

data class DbEvent(
        val id: Long?,
        var appId: Long,
        val timestampMs: Long,
        val state: State) {

    enum class State {
        INSTALLED, UPDATED, UNINSTALLED
    }
}

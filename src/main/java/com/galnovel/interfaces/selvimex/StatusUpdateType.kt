/*
 * Enumerates kinds of status update: UNKNOWN plus two app-related kinds.
 */
package com.galnovel.interfaces.selvimex

enum class StatusUpdateType {
    UNKNOWN,
    APP_INSTALL_EVENTS,
    APP_INVENTORY
}

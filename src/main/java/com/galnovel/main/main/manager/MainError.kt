/*
 * Enumerates error categories; the two WG entries keep start failures apart from stop failures.
 */
package com.galnovel.main.main.manager

enum class MainError {
    ADMIN,
    SSL,
    API,
    NETWORK,
    WG_START_ERROR,
    WG_STOP_ERROR
}

/*
 * Groups API failures into SSL, API, server, network or unknown kinds.
 */
package com.galnovel.network.error.model

enum class ApiErrorType {
    SSL, API, SERVER, NETWORK, UNKNOWN
}

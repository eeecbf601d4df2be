/*
 * Reasons a status update can fail, including timeout, host and SSL errors.
 */
package com.galnovel.selvimex.data

enum class StatusUpdateFailureType {
    UNKNOWN,
    SOCKET_TIMEOUT,
    UNKNOWN_HOST,
    NETWORK_ERROR,
    SSL_ERROR,
    CONNECT_ERROR
}

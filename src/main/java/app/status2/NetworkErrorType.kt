/*
 * Lists six named categories of network error, each carrying no data.
 */
package app.status2

enum class NetworkErrorType {
    UNKNOWN,
    SOCKET_TIMEOUT,
    UNKNOWN_HOST,
    NETWORK_ERROR,
    SSL_ERROR,
    CONNECT_ERROR
}

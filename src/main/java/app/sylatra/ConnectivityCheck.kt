/*
 * Contract for a check that suspends to produce its state and exposes a timeout.
 */
package app.sylatra

interface ConnectivityCheck {
    suspend fun performCheck(): SylaTraCheckStateHolder

    val timeoutMillis: Long
}

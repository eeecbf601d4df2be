/*
 * Suspending contract for a local request that takes no arguments and returns nothing.
 */
package app.device

interface LocalRequestHandler {
    suspend fun performLocalRequest()
}

/*
 * Contract to request a refresh with a reason, check whether one is running and cancel it.
 */
package refresh

interface RefreshScheduler {
    fun request(reason: RefreshReason)
    fun isRunning(): Boolean
    fun cancel()
}

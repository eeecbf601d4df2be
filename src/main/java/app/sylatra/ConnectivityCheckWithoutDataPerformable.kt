/*
 * Adapts checks that yield only a status: performCheck wraps that status in a holder, leaving both
 * results null.
 */
package app.sylatra

interface ConnectivityCheckWithoutDataPerformable: ConnectivityCheck {
    override suspend fun performCheck(): SylaTraCheckStateHolder {
        val state = performCheckWithoutData()
        return SylaTraCheckStateHolder(state)
    }
    suspend fun performCheckWithoutData(): ConnectionCheckStatus
}

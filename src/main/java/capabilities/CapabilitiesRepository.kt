/*
 * Contract for fetching, reading, clearing, refreshing and syncing service capabilities; every
 * member suspends except getCapabilities, which returns a non-null value.
 */
package capabilities

interface CapabilitiesRepository {
    suspend fun fetchCapabilities(): ServiceCapabilities?
    fun getCapabilities(): ServiceCapabilities
    suspend fun clear()
    suspend fun refresh()
    suspend fun getRefreshIntervalMillis(): Long
    suspend fun isAccessEnabled(): Boolean
    suspend fun isAuthEnabled(): Boolean

    suspend fun sync()
}

/*
 * Pairs a plain nullable id lookup with a suspending fetch of a nullable Long value.
 */
package app.device

interface DeviceValueSource {
    fun providePackageManagerId(): Long?
    suspend fun getValue(): Long?
}

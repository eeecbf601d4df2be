package app.device

import app.truetime.EncryptedTimestampStore

/**
 * The time of the device's last full app scan, as the app inventory collection stores it; null
 * before the first scan.
 */
class LastScanTimeSource(private val timestampStore: EncryptedTimestampStore) : DeviceValueSource {

    override fun providePackageManagerId(): Long? =
        timestampStore.getTimestamp("appinv_last_full_scan_timestamp").takeIf { it > 0 }

    override suspend fun getValue(): Long? = providePackageManagerId()
}

/*
 * One stored application record, in which only the package name and metadata version are required
 * and every other field may be null.
 */
package app.security2

data class TelnoVioDbApplication(
	val packageName: String,
	val name: String?,
	val version: String?,
	val md5: String?,
	val sha1: String?,
	val sha256: String?,
	val installedTimeMs: Long?,
	val installedBy: String?,
	val packageUpdatedTimeMs: Long?,
	val appMetadata: String?,
	val appMetadataVersion: Int,
)

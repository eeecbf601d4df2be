/*
 * Holds a package name with its SHA-1, SHA-256 and MD5 digests, each nullable.
 */
package app.security2

data class AppHash(
	val packageName: String,
	val sha1: String?,
	val sha256: String?,
	val md5: String?,
)

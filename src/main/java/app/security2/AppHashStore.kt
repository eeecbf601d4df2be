/*
 * Contract for saving app hashes and looking them up by package name, where the lookup result is
 * nullable.
 */
package app.security2

interface AppHashStore {
	fun saveAppHash(appHash: AppHash)

	fun getAppHash(packageName: String): AppHash?
}

/*
 * Suspending data-access contract for stored application records, addressed by a package name or a
 * list of package names.
 */
package app.security2

interface TelnoVioDao {
	suspend fun insertAppInfo(application: TelnoVioDbApplication)

	suspend fun getAllApps(): List<TelnoVioDbApplication>

	suspend fun deleteAppByName(packageName: String)

	suspend fun countRecentUpdates(packageName: String, timeMs: Long): Int

	suspend fun deleteNotIn(packageNames: List<String>): Int
}

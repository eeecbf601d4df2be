package app.security2

/**
 * Every delete operation selects rows by one or more package names.
 */
interface TelnoVioDao {
	suspend fun insert(application: TelnoVioDbApplication)

	suspend fun getAll(): List<TelnoVioDbApplication>

	suspend fun deleteByPackageName(packageName: String)

	suspend fun deleteOlderThan(packageName: String, timeMs: Long): Int

	suspend fun deleteByPackageNames(packageNames: List<String>): Int
}

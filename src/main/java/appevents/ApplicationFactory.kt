/*
 * createAppRecord asks the package manager for one package's info together with the parts named in
 * PACKAGE_FLAGS, then fills the record from it. hashOf reads the whole APK into memory once and
 * digests it three times, while flagsOf and featuresOf turn flag bits and component arrays into
 * names. Installs reuse createAppRecord; uninstalls build a name-only record without asking the
 * package manager.
 */
package appevents

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.inventory2.Application
import java.io.File
import java.security.MessageDigest

/**
 * Builds the inventory record of an installed package from the package manager: its label,
 * version, install and update times, installer, the digests of its APK and its declared
 * components. A package that is not installed gives null.
 */
class ApplicationFactory(private val context: Context) {

    fun createAppRecord(packageName: String): Application? {
        val packageManager = context.packageManager
        val info = try {
            packageManager.getPackageInfo(packageName, PACKAGE_FLAGS)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        // applicationInfo may be null, in which case the label and the hash stay null and flagsOf
        // sees no flags.
        val appInfo = info.applicationInfo
        return Application(
            packageName = packageName,
            name = appInfo?.let { packageManager.getApplicationLabel(it).toString() },
            version = info.versionName,
            installedTimeMs = info.firstInstallTime,
            installedBy = packageManager.getInstallerPackageName(packageName),
            packageUpdatedTimeMs = info.lastUpdateTime,
            hash = appInfo?.sourceDir?.let { hashOf(File(it)) },
            metadata = Application.Metadata(flagsOf(appInfo), featuresOf(info))
        )
    }

    fun createForInstall(packageName: String): Application? = createAppRecord(packageName)

    /** An uninstalled package has no package info left: its record holds only its name. */
    fun createForUninstall(packageName: String) = Application(packageName = packageName)

    private fun hashOf(apk: File): Application.Hash? {
        // A source path that is not a regular file gives no hash.
        if (!apk.isFile) return null
        val bytes = apk.readBytes()
        return Application.Hash(digest("MD5", bytes), digest("SHA-1", bytes), digest("SHA-256", bytes))
    }

    private fun digest(algorithm: String, bytes: ByteArray) =
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }

    private fun flagsOf(appInfo: ApplicationInfo?): Set<String> = buildSet {
        // A null appInfo counts as no flags, so the set comes back empty.
        val flags = appInfo?.flags ?: 0
        if (flags and ApplicationInfo.FLAG_SYSTEM != 0) add("system")
        if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) add("debuggable")
        if (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) add("updated_system_app")
    }

    /**
     * A list stays null, not empty, when the package info carries no array for that kind of
     * component.
     */
    private fun featuresOf(info: PackageInfo) = Application.Features(
        permissions = info.permissions?.map { it.name },
        providers = info.providers?.map { it.name },
        activities = info.activities?.map { it.name },
        receivers = info.receivers?.map { it.name },
        services = info.services?.map { it.name },
        requestedPermissions = info.requestedPermissions?.toList(),
    )

    companion object {
        // Asks for permissions and the four component kinds; the arrays that featuresOf reads
        // depend on these flags being requested.
        private const val PACKAGE_FLAGS = PackageManager.GET_PERMISSIONS or
            PackageManager.GET_PROVIDERS or PackageManager.GET_ACTIVITIES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES
    }
}

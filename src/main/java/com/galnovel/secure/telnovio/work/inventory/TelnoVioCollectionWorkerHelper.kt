/*
 * Scans the installed packages into a local repository, choosing between a full scan and a quick
 * scan. doWork takes a mutex, starts timing, and runs a full scan when one is forced or when more
 * than seven days have passed since the stored full-scan timestamp. Both scans go through
 * performScanInternal, which walks the installed package names, writes records through
 * updateDbAppRecord and then removes records for packages no longer listed. The two paths differ
 * in whether every record is rewritten, which analytics event is sent, and whether the full-scan
 * timestamp is saved.
 */
package com.galnovel.secure.telnovio.work.inventory

import android.content.pm.PackageInfo
import appevents.ApplicationFactory
import app.inventory3.TelnoVioRepository
import app.inventory4.TelnoVioReporter
import app.logging.Logger
import app.truetime.EncryptedTimestampStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import omd.log.LogCategory
import packageinfo.PackageInfoRetriever

class TelnoVioCollectionWorkerHelper(
    private val applicationFactory: ApplicationFactory,
    private val telnoVioRepository: TelnoVioRepository,
    private val packageInfoRetriever: PackageInfoRetriever, //TODO into the TelnoVioRepo?
    private val lastTimestampHelper: EncryptedTimestampStore,
    private val telnoVioAnalytics: TelnoVioReporter
) {

    companion object {
        /**
         * The mutex lives in the companion, so every instance in the process shares one lock and
         * scans never overlap, even across helpers.
         */
        private val mutex = Mutex()
    }

    enum class CollectionResult { SUCCESS, FAILURE, RETRY }

    /**
     * Guarded by a mutex so that only one scan runs at a time.
     * */
    suspend fun doWork(forceFullScan: Boolean): CollectionResult {
        return mutex.withLock {
            telnoVioAnalytics.startTiming()
            // A forced scan skips the timestamp check entirely. For example, 8 days elapsed
            // (691,200,000 ms) exceeds 604,800,000 ms and also triggers a full scan.
            if (forceFullScan || isFullScanDue()) {
                performFullScan()
            } else {
                performQuickScan()
            }
        }
    }

    private fun isFullScanDue(): Boolean {
        val timePassed = lastTimestampHelper.getElapsedMillis("appinv_last_full_scan_timestamp")
        // The comparison is strictly greater, so exactly seven days elapsed still gives a quick
        // scan.
        return timePassed > TimeUnit.DAYS.toMillis(7)
    }

    private suspend fun performFullScan() : CollectionResult {
        Logger.verbose(LogCategory.APP_INV, "Running a full app inventory scan.")

        // A null result means no installed packages were listed. RETRY is returned before the
        // timestamp is saved, so the next run is again a full scan.
        val scanResult = performScanInternal(forceUpdate = true) ?: return CollectionResult.RETRY

        telnoVioAnalytics.reportInventoryCollected(
            scanResult.foundAppsCount,
            scanResult.updatedAppsCount,
            scanResult.deletedAppsCount
        )

        // The timestamp is saved only after a successful full scan. Quick scans never write it, so
        // they don't postpone the next full scan.
        lastTimestampHelper.saveTimestamp("appinv_last_full_scan_timestamp")

        return CollectionResult.SUCCESS
    }

    private suspend fun performQuickScan() : CollectionResult {
        Logger.verbose(LogCategory.APP_INV, "Running a quick app inventory scan.")

        val scanResult = performScanInternal(forceUpdate = false) ?: return CollectionResult.RETRY

        telnoVioAnalytics.reportQuickInventoryCollected(
            scanResult.foundAppsCount,
            scanResult.updatedAppsCount,
            scanResult.deletedAppsCount
        )

        return CollectionResult.SUCCESS
    }

    private data class ScanResult(val foundAppsCount: Int, val updatedAppsCount: Int, val deletedAppsCount: Int)

    private suspend fun performScanInternal(forceUpdate: Boolean): ScanResult? {
        val installedApplications = packageInfoRetriever.getInstalledApplications(0L)

        val packageNames = installedApplications.map { it.packageName }

        val foundAppsCount = packageNames.size

        var updatedAppsCount = 0

        /**
         * Each package is looked up again individually. A null lookup only reports and logs,
         * without failing the scan, and that name stays in packageNames, so removePackages below
         * keeps its record.
         */
        for (packageName in packageNames) {
            val packageInfo = packageInfoRetriever.getPackageInfoWithRetry(packageName, 0)
            if (packageInfo != null) {
                // let's update the database record
                val updated = updateDbAppRecord(packageInfo, forceUpdate)
                if (updated) { updatedAppsCount++ }
            } else {
                telnoVioAnalytics.reportPackageNotFound(packageName)
                Logger.verbose(LogCategory.APP_INV, "App info for package name ${packageName} was not found")
            }
        }

        /**
         * This check comes after the loop, which does nothing for an empty list. Returning null
         * here means removePackages is never called with an empty list.
         */
        if (packageNames.isEmpty()) {
            Logger.errorWithThrowable(
                LogCategory.APP_INV,
                IllegalStateException("No installed packages found"),
                "Retrieved inventory:$packageNames"
            )
            return null
        }

        // remove all database record of apps, which are no longer installed
        val deletedAppsCount = telnoVioRepository.removePackages(packageNames)

        return ScanResult(foundAppsCount, updatedAppsCount, deletedAppsCount)
    }

    private suspend fun updateDbAppRecord(packageInfo: PackageInfo, forceUpdate: Boolean): Boolean {
        val packageLastUpdateTime = packageInfo.lastUpdateTime

        // With forceUpdate, every found package is rewritten. Otherwise only packages whose stored
        // record isn't current for this lastUpdateTime are rewritten.
        if (forceUpdate || !telnoVioRepository.isPackageNameUpToDate(packageInfo.packageName, packageLastUpdateTime)) {
            val appRecord = applicationFactory.createAppRecord(packageInfo.packageName)
            // A null record from the factory leaves the database unchanged, and the package isn't
            // counted as updated.
            if (appRecord != null) {
                telnoVioRepository.insert(appRecord)
                return true
            }
        }

        return false
    }

}

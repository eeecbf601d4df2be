/*
 * Sends the stored app inventory and reacts to the outcome. report loads every repository record,
 * maps them into one inventory and refuses to send an empty one. reportApps hands the inventory to
 * the report generator; on success it resets the malicious-app store, requests a new scan and
 * records analytics.
 */
package com.galnovel.secure.telnovio.work.inventory

import app.device.DeviceDeleteResult
import app.inventory.TelnoVio
import app.inventory.ReportGenerator
import app.inventory.ReportType
import app.inventory3.TelnoVioRepository
import app.inventory4.TelnoVioReporter
import app.logging.Logger
import application.ApplicationMapper
import malware.MaliciousAppStore
import omd.log.LogCategory

class TelnoVioReportingHelper(
    private val telnoVioRepository: TelnoVioRepository,
    private val statusUpdateReporter: ReportGenerator,
    private val telnoVioMapper: ApplicationMapper,
    private val telnoVioAnalytics: TelnoVioReporter,
    private val omdDetector: MaliciousAppStore,
) {
    enum class ReportingResult { SUCCESS, FAILURE, RETRY}

    suspend fun report(): ReportingResult {
        val records = telnoVioRepository.getAll()
        val appInv = telnoVioMapper.toApplicationConfigs(records)

        // An empty inventory returns FAILURE rather than RETRY, and nothing is sent.
        if (appInv.apps.isEmpty()) {
            // TODO Should we send an empty inventory to remove apps on the server?
            Logger.errorWithThrowable(LogCategory.APP_INV, IllegalStateException("No apps found in repository"), "Found apps: $appInv")
            return ReportingResult.FAILURE
        }

        val result = reportApps(appInv)
        // Only DeviceDeleteResult.SUCCESS maps to SUCCESS; any other result becomes RETRY.
        return when (result) {
            DeviceDeleteResult.SUCCESS -> ReportingResult.SUCCESS
            else -> ReportingResult.RETRY
        }
    }

    private suspend fun reportApps(appInv: TelnoVio): DeviceDeleteResult {
        val result = statusUpdateReporter.report(ReportType.APP_INVENTORY, telnoVio = appInv)

        // reset runs before requestScan, and both run only after the report returned SUCCESS.
        if (result == DeviceDeleteResult.SUCCESS) {
            omdDetector.reset()
            omdDetector.requestScan()
            telnoVioAnalytics.reportInventorySuccess()
        } else {
            telnoVioAnalytics.reportInventoryFailed()
        }

        return result
    }
}

package app.selvimex

import app.info.AppInfoProvider
import app.inventory.ReportType
import app.lorrira.PlatformInfoProvider
import app.lorrira.StatusUpdateInfoProvider
import app.status.App
import app.status.Status

/**
 * Starts a partial status update of a report type: the app, its platform and the update's info,
 * with no payload yet.
 */
class StatusUpdateFactory(
    private val appInfoProvider: AppInfoProvider,
    private val platformInfoProvider: PlatformInfoProvider,
    private val statusUpdateInfoProvider: StatusUpdateInfoProvider,
) {
    suspend fun create(reportType: ReportType) = Status(
        app = App(appInfoProvider.platformLabel, appInfoProvider.appVersion),
        osInfo = platformInfoProvider.getPlatformInfo(),
        statusUpdateInfo = statusUpdateInfoProvider.getStatusUpdateInfo(reportType),
    )
}

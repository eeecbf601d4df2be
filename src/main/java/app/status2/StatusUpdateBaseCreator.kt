/*
 * Assembles the base Status2 record for a status update. Most providers are read directly in the
 * named arguments: connectivity flags, stats, device, timezone, SSL trust, tethering, usage,
 * malware, network and Knox. Carrier and app sections are built by private helpers.
 */
package app.status2

import com.galnovel.interfaces.status.StatusUpdateType
import app.info.AppInfoProvider
import app.logging.Logger
import network2.NetworkState
import notification4.NotificationType
import app.report.AppInfo
import app.report.CarrierInfo
import app.report.Status2
import service.omd.OmdInfoCollector
import app.telephony.SubscriberInfoProvider
import app.threat.DetectionStore
import app.timezone.TimezoneLocator
import app.usage3.UsageObjectCreator
import flags.BooleanToggle
import knox.KnoxStatusProvider

class StatusUpdateBaseCreator(

    private val mitmReportDataManager: DetectionStore,
    private val connectivityManager: NetworkState,
    private val carrierInfoProvider: SubscriberInfoProvider,
    private val appInfoProvider: AppInfoProvider,
    private val statusStatsObjectCreator: StatusStatsObjectCreator,
    private val deviceObjectCreator: DeviceInfoCollector,
    private val tetheringStateProvider: BooleanToggle,
    private val omdObjectCreator: OmdInfoCollector,
    private val networkObjectCreator: NetworkStatusProvider,
    private val knoxObjectCreator: KnoxStatusProvider,
    private val usageObjectCreator: UsageObjectCreator,
    private val timezoneLocationObjectCreator: TimezoneLocator,
) {

    private fun createAppInfo(): AppInfo {
        val appLabel = appInfoProvider.platformLabel
        val versionName = appInfoProvider.getAppVersion()

        return AppInfo(appLabel, versionName)
    }

    /**
     * Null MCC, MNC, carrier name and ISO country code become empty strings. Operator info, user,
     * password and cellular address are passed through as given.
     */
    private fun createCarrierInfo(): CarrierInfo {
        val subscriberInfo = carrierInfoProvider.createSubscriberInfo()
        return CarrierInfo(
            subscriberInfo.mcc.orEmpty(),
            subscriberInfo.mnc.orEmpty(),
            subscriberInfo.carrierName.orEmpty(),
            subscriberInfo.isoCountryCode.orEmpty(),
            subscriberInfo.operatorInfo,
            subscriberInfo.user,
            subscriberInfo.password,
            subscriberInfo.cellularAddress,
        )
    }

    /**
     * This is suspend because it awaits getStatusStats. Kotlin evaluates named arguments top to
     * bottom, so the cellular and Wi-Fi flags are read before carrier, app and stats. The usage
     * creator is asked twice, once for history and once for validation data.
     */
    suspend fun getStatusUpdateBase(type: StatusUpdateType): Status2 {
        Logger.verbose(NotificationType.STATUS_UPDATE, "Collecting status update base")
        return Status2(
            isWwan = connectivityManager.isCellular(),
            isWifi = connectivityManager.isWifi(),
            carrier = createCarrierInfo(),
            app = createAppInfo(),
            statusStats = statusStatsObjectCreator.getStatusStats(type),
            device = deviceObjectCreator.collectDeviceInfo(),
            tzLocation = timezoneLocationObjectCreator.location,
            sslTrustReport = mitmReportDataManager.getIdentifier(),
            isTetheringActive = tetheringStateProvider.isEnabled(),
            dataCountersHistory = usageObjectCreator.createHistoricalUsageObject(),
            dataCountersValidationData = usageObjectCreator.createUsageValidationObject(),
            offlineMalwareDetection = omdObjectCreator.collectOmdInfo(),
            network = networkObjectCreator.getNetworkStatus(),
            knox = knoxObjectCreator.getStatus(),
        )
    }
}

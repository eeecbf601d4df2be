/*
 * Decides whether a MITM detection result deserves a local alert, and shows it on the threat
 * channel when the app is in the background. addListener first checks the report against the
 * secure policy from the repository and the foreground state. It then clears any earlier alert and
 * picks an id and text from the detection name. Every alert carries one shared tag, so clear()
 * removes whichever id was shown. matches() applies the same policy check but also requires a
 * Wi-Fi connection.
 */
package mitm3

import android.app.PendingIntent
import android.content.Context
import app.feature2.FeatureId
import app.launch.AppLaunchTracker
import app.logging.Logger
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.policy2.ThreatConfig
import auth2.AuthRepository
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import commons.R as commonsR
import localization.R
import mitm.MitmDetector
import app.intent.BillingIntentProvider
import network2.NetworkState
import omd.log.LogCategory
import mitm.MitmReport

/**
 * Shows and removes the local notification for MITM detection reports that the secure policy allows.
 */
class MitmNotificationController internal constructor(
    private val mitmRepository: AuthRepository,
    private val connectivityManager: NetworkState,
    private val context: Context,
    private val foregroundManager: AppLaunchTracker,
    private val notificationCreator: NotificationHelper,
    private val notificationManager: LocalNotificationManager,
    private val notificationChannelProvider: NotificationChannelController,
    private val mainActivityNavigation: BillingIntentProvider

) : MitmDetector {

    /**
     * A MitmReport is worth notifying while it has a threat or is still unacknowledged, so an
     * acknowledged report with no threat gives false. Other results fall back to isDetected().
     */
    private fun shouldNotify(report: MitmDetectionResult): Boolean {
        return if (report is MitmReport) report.hasThreat() || !report.isAcknowledged() else report.isDetected()
    }

    /**
     * Tapping the alert opens the intent from the billing intent provider, wrapped as a pending
     * intent for the MITM feature.
     */
    private fun createContentIntent(): PendingIntent {
        return notificationCreator.createCategoryPendingIntent(
            mainActivityNavigation.getIntent(),
            FeatureId.MITM,
            0
        )
    }

    private fun matchesPolicy(config: ThreatConfig, result: MitmDetectionResult): Boolean {
        // The policy is looked up by detection name; a name the policy does not list gives null
        // and so is never allowed.
        val subcategory = config.findSubcategory(result.getDetectionName())
        // The null check runs first and short-circuits, so subcategory is never dereferenced when
        // null. A result with no network interface passes a null type on to the subcategory.
        return subcategory != null && shouldNotify(result) &&
            subcategory.shouldNotify(result.networkInterface?.type)
    }

    /**
     * Checks the report against the current secure policy; without a policy nothing is allowed.
     */
    private fun isAllowedByPolicy(report: MitmDetectionResult): Boolean {
        val config = mitmRepository.policy
        if (config != null) return matchesPolicy(config, report)

        // A missing policy is logged with an exception so the log has a stack trace, and the
        // report is then refused.
        Logger.errorWithThrowable(LogCategory.MITM, IllegalStateException("Secure policy missing"),
            "There was no secure policy available")
        return false
    }

    /**
     * The content intent is rebuilt for each alert rather than cached.
     */
    private fun showNotification(notificationId: Int, title: String, text: String) {
        val notification = notificationCreator.buildNotification(
            title,
            text,
            notificationChannelProvider.getThreatChannel(),
            createContentIntent()
        )
        notificationManager.showNotification(
            NotificationWrapper(
                notification, FeatureId.MITM, notificationId,
                notificationTag
            )
        )
    }

    private fun showReportNotification(report: MitmDetectionResult) {
        // The untrusted invalid certificate case uses id 2. The trusted invalid certificate and
        // SSL strip cases share id 1 and the same text. Any other name only logs a warning, and
        // since addListener has already cleared, no alert remains.
        when (report.getDetectionName()) {
            "NETWORK_ACCESS_POINT_SSL_MITM_UNTRUSTED_INVALID_CERT" -> {
                // Untrusted certificate - Possible Wi-Fi intercepting
                showNotification(2, context.getString(commonsR.string.app_name),
                    context.getString(R.string.mitm_wifi_intercept))
            }
            "NETWORK_ACCESS_POINT_SSL_MITM_TRUSTED_INVALID_CERT", "NETWORK_ACCESS_POINT_SSL_STRIP_MITM" -> {
                // Trusted CA used or Wi-Fi man in the middle attack
                showNotification(1, context.getString(commonsR.string.app_name),
                    context.getString(R.string.mitm_wifi_malicious))
            }
            else -> Logger.warn(LogCategory.MITM, "Report did not provide a notification to be shown")
        }
    }

    override fun addListener(report: MitmDetectionResult) {
        // A report the policy allows is still held back while the app is in the foreground.
        if (!isAllowedByPolicy(report) || foregroundManager.isAppInForeground) {

            Logger.debug(
                LogCategory.MITM,
                "Local notification is not shown due to policy restrictions or app is in foreground."
            )
            return
        }

        // Clearing first leaves at most one MITM alert, since ids 1 and 2 would otherwise both
        // stay visible.
        clear()
        showReportNotification(report)
    }

    override fun clear() {
        Logger.debug(LogCategory.MITM, "Removing MitM notification.")
        notificationManager.cancelByTag(notificationTag)
    }

    override fun matches(report: MitmDetectionResult): Boolean {
        // Unlike addListener, this also needs a Wi-Fi connection, so an allowed report on mobile
        // data does not match.
        return isAllowedByPolicy(report) && connectivityManager.isWifi()
    }

    companion object {
        /**
         * Shared by showNotification and clear; changing it in only one place would leave old
         * alerts that cannot be cancelled.
         */
        private const val notificationTag = "secure_mitm"
    }
}

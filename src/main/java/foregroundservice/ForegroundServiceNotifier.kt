/*
 * Builds the notification shown while the foreground service runs, with its title and text chosen
 * by which services the capabilities repository reports as enabled. createForegroundInfo wraps the
 * built notification with the foreground-service feature id and NOTIFICATION_ID. buildNotification
 * resolves both strings through getTitleResId and getContentResId, each of which reads the
 * capabilities again. It then attaches the foreground channel and a pending intent built from the
 * app-start intent.
 */
package foregroundservice

import android.app.Notification
import android.content.Context
import app.feature2.FeatureId
import app.intent.IntentModifier
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import capabilities.CapabilitiesRepository
import resources.NotificationStrings

class ForegroundServiceNotifier(
    private val notificationCreator: NotificationHelper,
    private val notificationChannelProvider: NotificationChannelController,
    private val context: Context,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val appStartNavigation: IntentModifier
) {

    companion object {
        /**
         * Used by both the pending intent and the wrapper, so both refer to the same notification
         * id.
         */
        internal const val NOTIFICATION_ID = 5
    }

    private fun buildNotification(): Notification =
        notificationCreator.buildNotification(
            context.getString(getTitleResId()),
            context.getString(getContentResId()),
            notificationChannelProvider.getForegroundChannel(),
            notificationCreator.createCategoryPendingIntent(
                appStartNavigation.getIntent(),
                FeatureId.FOREGROUND_SERVICE,
                NOTIFICATION_ID
            )
        )

    /**
     * Builds a fresh notification on each call, so the title and text follow the capabilities at
     * that moment.
     */
    fun createForegroundInfo(): NotificationWrapper =
        NotificationWrapper(
            buildNotification(),
            FeatureId.FOREGROUND_SERVICE,
            NOTIFICATION_ID
        )

    /**
     * Picks the body text resource id. For example, with access and secure on and data management
     * off, the first three branches fail and the access-secure branch matches.
     */
    fun getContentResId(): Int {
        val capabilities = serviceCapabilitiesRepository.getCapabilities()

        // Branches are checked in order and the first match wins, so the three-service case must
        // come before the pairs and the pairs before the single cases. Each service is
        // tested with isEnabled. Secure enabled on its own
        // matches no branch and gets the default text.
        return when {
            (capabilities.access.isEnabled
                && capabilities.secure.isEnabled && capabilities.dataManagement.isEnabled) ->
                NotificationStrings.contentAllServices

            (capabilities.dataManagement.isEnabled
                && capabilities.secure.isEnabled) ->
                NotificationStrings.contentDataManagementSecure

            (capabilities.access.isEnabled
                && capabilities.dataManagement.isEnabled) ->
                NotificationStrings.contentAccessDataManagement

            (capabilities.access.isEnabled
                && capabilities.secure.isEnabled) ->
                NotificationStrings.contentAccessSecure

            // If access is enabled here, then data management and secure are both off, because
            // every pair with access matched above.
            capabilities.access.isEnabled ->
                NotificationStrings.contentAccess

            // Here access is off, and secure must be off too, because data management with secure
            // matched above.
            capabilities.dataManagement.isEnabled ->
                NotificationStrings.contentDataManagement

            else -> NotificationStrings.contentDefault
        }
    }

    fun getTitleResId(): Int {
        val capabilities = serviceCapabilitiesRepository.getCapabilities()

        // Uses the same branch order as getContentResId, so the title and the text come from the
        // same capability case, including secure alone falling to titleDefault.
        return when {
            (capabilities.access.isEnabled
                && capabilities.secure.isEnabled && capabilities.dataManagement.isEnabled) ->
                NotificationStrings.titleAllServices

            (capabilities.dataManagement.isEnabled
                && capabilities.secure.isEnabled) ->
                NotificationStrings.titleDataManagementSecure

            (capabilities.access.isEnabled
                && capabilities.dataManagement.isEnabled) ->
                NotificationStrings.titleAccessDataManagement

            (capabilities.access.isEnabled
                && capabilities.secure.isEnabled) ->
                NotificationStrings.titleAccessSecure

            capabilities.access.isEnabled ->
                NotificationStrings.titleAccess

            capabilities.dataManagement.isEnabled ->
                NotificationStrings.titleDataManagement

            else -> NotificationStrings.titleDefault
        }
    }
}

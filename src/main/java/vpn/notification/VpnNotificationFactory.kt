package vpn.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.exemption.ExemptionType
import app.feature2.FeatureId
import app.intent.IntentWrapper
import app.intent.SelectionIntentFactory
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.network6.StringIds

/**
 * Builds the VPN notifications; every PendingIntent and wrapper here is tagged
 * FeatureId.VPN_LORROTRO.
 */
class VpnNotificationFactory(
    private val notificationCreator: NotificationHelper,
    private val notificationChannelProvider: NotificationChannelController,
    private val appStartNavigation: IntentWrapper,
    private val initActivityNavigation: SelectionIntentFactory
) {
    
    /**
     * requestCode comes from the caller, unlike createVpnPendingIntent, which always uses 1.
     */
    private fun createContentIntent(requestCode: Int): PendingIntent {
        return notificationCreator.createCategoryPendingIntent(
            intent = appStartNavigation.getIntent(),
            featureId = FeatureId.VPN_LORROTRO,
            requestCode = requestCode
        )
    }

    private fun createVpnPendingIntent(): PendingIntent {
        return notificationCreator.createCategoryPendingIntent(
            featureId = FeatureId.VPN_LORROTRO,
            intent = createVpnIntent(),
            requestCode = 1
        )
    }

    private fun createVpnIntent(): Intent {
        // Leads to the ExemptionType.VPN item, wrapped via appStartNavigation rather than used as
        // is.
        return appStartNavigation.wrapIntent(initActivityNavigation.createItemIntent(ExemptionType.VPN))
    }
    
    /**
     * Fixed title and text, the errors channel and no actions; tapping opens the VPN exemption
     * item.
     */
    fun createNotification(): Notification {
        return notificationCreator.buildNotificationFromResources(
            titleResId = StringIds.vpnUnauthorizedTitle,
            textResId = StringIds.vpnUnauthorizedText,
            notificationChannel = notificationChannelProvider.getErrorsChannel(),
            contentIntent = createVpnPendingIntent()
        )
    }

    fun createNotificationWithActions(
        titleResId: Int,
        textResId: Int,
        requestCode: Int,
        buttonActions: Set<NotificationCompat.Action>
    ): Notification {

        // Action notifications go to the VPN channel, not the errors channel used by
        // createNotification.
        val channel = notificationChannelProvider.getVpnChannel()

        return notificationCreator.buildNotificationFromResources(
            titleResId = titleResId,
            textResId = textResId,
            notificationChannel = channel,
            contentIntent = createContentIntent(requestCode),
            actions = buttonActions
        )
    }

    /**
     * The caller chooses the id the notification is shown under.
     */
    fun createNotificationInfo(notification: Notification, id: Int): NotificationWrapper {
        return NotificationWrapper(notification, FeatureId.VPN_LORROTRO, id)
    }

    companion object
}

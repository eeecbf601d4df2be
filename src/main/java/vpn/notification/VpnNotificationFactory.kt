/*
 * Builds the notifications for VPN state and the wrapper that pairs a notification with its id.
 * One is a fixed unauthorized-VPN error notification; the other is a caller-configured one with
 * action buttons. Both go through NotificationHelper.buildNotificationFromResources and differ in
 * channel and tap intent. The error notification's intent is built from the VPN exemption
 * selection, while the configurable one uses the app-start intent.
 */
package vpn.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.exemption.ExemptionType
import app.feature2.FeatureId
import app.intent.IntentModifier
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
    private val appStartNavigation: IntentModifier,
    private val initActivityNavigation: SelectionIntentFactory
) {
    
    /**
     * Passes the app-start intent unchanged and uses the caller's requestCode.
     */
    private fun createContentIntent(requestCode: Int): PendingIntent {
        return notificationCreator.createCategoryPendingIntent(
            nextActivityIntent = appStartNavigation.getIntent(),
            category = FeatureId.VPN_LORROTRO,
            requestCode = requestCode
        )
    }

    /**
     * Uses a fixed request code of 1, unlike createContentIntent, which takes it from the caller.
     */
    private fun createVpnPendingIntent(): PendingIntent {
        return notificationCreator.createCategoryPendingIntent(
            category = FeatureId.VPN_LORROTRO,
            nextActivityIntent = createVpnIntent(),
            requestCode = 1
        )
    }

    private fun createVpnIntent(): Intent {
        // The VPN item intent from the selection factory goes through
        // appStartNavigation.attachIntent, and that result becomes the pending intent's target.
        return appStartNavigation.attachIntent(initActivityNavigation.createItemIntent(ExemptionType.VPN))
    }
    
    fun createNotification(): Notification {
        return notificationCreator.buildNotificationFromResources(
            titleRes = StringIds.vpnUnauthorizedTitle,
            contentRes = StringIds.vpnUnauthorizedText,
            channel = notificationChannelProvider.getErrorsChannel(),
            intent = createVpnPendingIntent()
        )
    }

    fun createNotificationWithActions(
        titleResId: Int,
        textResId: Int,
        requestCode: Int,
        buttonActions: Set<NotificationCompat.Action>
    ): Notification {

        // These go on the VPN channel, while createNotification uses the errors channel.
        val channel = notificationChannelProvider.getVpnChannel()

        return notificationCreator.buildNotificationFromResources(
            titleRes = titleResId,
            contentRes = textResId,
            channel = channel,
            intent = createContentIntent(requestCode),
            buttonActions = buttonActions
        )
    }

    fun createNotificationInfo(notification: Notification, id: Int): NotificationWrapper {
        // Pairs the notification with the caller's id; VpnUnauthorizedNotifier builds the same
        // kind of wrapper itself with id 1.
        return NotificationWrapper(notification, FeatureId.VPN_LORROTRO, id)
    }

    companion object
}

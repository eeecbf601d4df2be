/*
 * Posts a device-category error notification about deactivation. It builds a pending intent that
 * opens the app's start screen, builds the notification from string resources on the errors
 * channel, and passes the result to the local notification manager. Every call goes through the
 * same steps with the same feature and id.
 */
package com.galnovel.enrollment.deactivation.presentation

import app.notification3.NotificationChannelController
import app.feature2.FeatureId
import app.intent.IntentWrapper
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.config3.StringIds

class DeactivationNotifier(private val notificationCreator: NotificationHelper,
                           private val notificationManager: LocalNotificationManager,
                           private val notificationChannelProvider: NotificationChannelController,
                           private val appStartNavigation: IntentWrapper) {

    /**
     * getIntent() is forced non-null, so a null start intent throws NullPointerException here
     * before any notification is built.
     */
    private fun createPendingIntent() = notificationCreator.createCategoryPendingIntent(
            nextActivityIntent = appStartNavigation.getIntent()!!,
            category = FeatureId.DEVICE,
            requestCode = DEVICE_NOTIFICATION_CHANNEL_ID
    )

    fun showDeactivationNotification() {
        val notification = notificationCreator.buildNotificationFromResources(
                StringIds.deactivationNotificationTitle,
                StringIds.deactivationNotificationText,
                notificationChannelProvider.getErrorsChannel(),
                intent = createPendingIntent()
        )

        notificationManager.showNotification(
                NotificationWrapper(notification = notification, feature = FeatureId.DEVICE, id = DEVICE_NOTIFICATION_CHANNEL_ID)
        )
    }

    companion object {
        /**
         * Used both as the pending-intent request code and as the notification id.
         */
        private const val DEVICE_NOTIFICATION_CHANNEL_ID = 1
    }
}

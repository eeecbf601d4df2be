package com.galnovel.appnotifications.data.db

import app.notification4.NotificationDao
import w2.w_2

/**
 * Database of notifications.
 */
abstract class NotificationDatabase : w_2() {
    /**
     * Returns the notification data access object.
     */
    abstract fun notificationDao(): NotificationDao

    /**
     * An empty companion lets extension functions be declared on NotificationDatabase.Companion.
     */
    companion object
}

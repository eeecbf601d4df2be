package com.galnovel.appnotifications.data.db

import app.notification4.NotificationDao
import androidx.room.RoomDatabase

/**
 * Database of notifications.
 */
abstract class NotificationDatabase : RoomDatabase() {
    /**
     * Returns the notification data access object.
     */
    abstract fun notificationDao(): NotificationDao

    /**
     * An empty companion lets extension functions be declared on NotificationDatabase.Companion.
     */
    companion object
}

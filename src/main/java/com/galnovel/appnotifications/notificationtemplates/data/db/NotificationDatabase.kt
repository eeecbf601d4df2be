package com.galnovel.appnotifications.notificationtemplates.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import events.EventDao
import templates.TemplateDao

/**
 * SQLite database stored in "notifications.db".
 */
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun getTemplateDao(): TemplateDao
    abstract fun getEventDao(): EventDao

    companion object {
        // Mark Singleton instance volatile so it's not cached
        @Volatile
        private var INSTANCE: NotificationDatabase? = null

        /**
         * Double-checked locking: the second null check inside synchronized makes sure that two
         * threads missing the first check still build only one instance.
         */
        fun getDatabase(context: Context): NotificationDatabase {
            // Return if exists
            return INSTANCE ?: synchronized(this) {
                // ..else create new one and return
                INSTANCE ?: buildDatabase(context).also { db -> INSTANCE = db }
            }
        }

        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context, NotificationDatabase::class.java,
                        "notifications.db")
                        .build()
    }
}

/*
 * Keeps one process-wide Room database, stored as app_install_events.db, that exposes two DAOs.
 */
package com.galnovel.secure.braroria.data.db

import android.content.Context
import app.database.ApplicationDao
import app.database.EventDao
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppBraroRiaDb : RoomDatabase() {

    abstract fun getInstallEventDao(): ApplicationDao

    abstract fun getInstallStatusDao(): EventDao

    companion object {

        @Volatile
        private var INSTANCE: AppBraroRiaDb? = null

        private fun buildDatabase(context: Context): AppBraroRiaDb {
            return Room.databaseBuilder(context, AppBraroRiaDb::class.java, "app_install_events.db")
                .build()
        }

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the recheck inside synchronized stops two threads from building two instances.
         */
        fun getDatabase(context: Context): AppBraroRiaDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
    }
}

/*
 * Room database stored in app_inventory.db, with no custom open helper, shared as one instance
 * across the process.
 */
package com.galnovel.secure.telnovio.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.security2.TelnoVioDao

abstract class TelnoVioDb : RoomDatabase() {
  abstract fun getDao(): TelnoVioDao

  companion object {
    @Volatile
    private var instance: TelnoVioDb? = null

    private fun buildDatabase(context: Context): TelnoVioDb {
      return Room
        .databaseBuilder(
          context,
          TelnoVioDb::class.java,
          "app_inventory.db",
        )
        .build()
    }

    fun getDatabase(context: Context): TelnoVioDb {
      // This is double-checked locking. The Volatile read skips the lock once an instance exists,
      // and the second check inside synchronized stops two threads from both building one.
      return instance ?: synchronized(this) {
        instance ?: buildDatabase(context).also {
          instance = it
        }
      }
    }
  }
}

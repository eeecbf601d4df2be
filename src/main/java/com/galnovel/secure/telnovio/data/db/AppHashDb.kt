/*
 * Room database reached through its AppHashStore DAO, with two helpers. One deletes the
 * app_hash.db file. The other is a creation callback that, when this database is first created,
 * deletes a separate galnovel.db file.
 */
package com.galnovel.secure.telnovio.data.db

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.security2.AppHashStore

abstract class AppHashDb : RoomDatabase() {
  abstract fun getDao(): AppHashStore

  class AppHashDbCleaner(private val context: Context) {
    fun clearDatabase() {
      context.deleteDatabase("app_hash.db")
    }
  }

  class DropSqliteDbCallback(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
  ) : Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
      super.onCreate(db)
      // Removes the old database file if it still exists.
      CoroutineScope(ioDispatcher).launch {
        // The deletion runs on the IO dispatcher in a new scope that nothing cancels, and the list
        // check skips it when no such file exists.
        val dbList = context.databaseList()
        if (dbList.contains("galnovel.db")) {
          context.deleteDatabase("galnovel.db")
        }
      }
    }

    companion object
  }

  companion object
}

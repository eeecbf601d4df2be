/*
 * Factory functions for the encrypted app hash database. The passphrase from AppHashPasswordStore
 * goes into a SQLCipher SupportFactory, which Room uses as its open helper, and the drop callback
 * is attached so its onCreate runs on first creation.
 */
package com.galnovel.secure.telnovio.data.db

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SupportFactory
import app.security2.AppHashPasswordStore
import app.security2.AppHashStore

interface AppHashDbModule {
  companion object {

    fun provideAppHashDb(
      context: Context,
      supportFactory: SupportFactory,
      dropSqliteDbCallback: AppHashDb.DropSqliteDbCallback,
    ): AppHashDb {
      return Room
        .databaseBuilder(
          context,
          AppHashDb::class.java,
          "app_hash.db",
        )
        .openHelperFactory(supportFactory)
        .e()
        .addCallback(dropSqliteDbCallback)
        .build()
    }

    fun provideDao(db: AppHashDb): AppHashStore = db.getDao()

    fun provideSupportFactory(
      appHashPassphraseProvider: AppHashPasswordStore,
    ): SupportFactory {
      // runBlocking holds the calling thread until the passphrase has been read.
      return runBlocking {
        SupportFactory(appHashPassphraseProvider.getPassPhrase())
      }
    }

  }
}

/*
 * Provides the SQLCipher-encrypted Room usage database and its two DAOs. The support factory must
 * be created first, since the database opens through it.
 */
package app.database2

import android.content.Context
import androidx.room.Room
import app.usage.security.PassphraseStore
import com.galnovel.dcm.usagemonitoring.data.db.UsageDatabase
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SupportFactory

interface UsageModule {

    companion object {
        /**
         * runBlocking blocks the calling thread until the passphrase is fetched, because
         * SupportFactory needs the passphrase when it is constructed.
         */
        fun provideSupportFactory(usageDbPassphraseProvider: PassphraseStore) = runBlocking {
            SupportFactory(usageDbPassphraseProvider.fetchPassphrase())
        }

        /**
         * usage.db opens through the SQLCipher factory. When a migration is missing, Room drops
         * and recreates the tables, so stored usage data is lost.
         */
        fun provideUsageDatabase(context: Context, supportFactory: SupportFactory) =
            Room.databaseBuilder(context, UsageDatabase::class.java, "usage.db")
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration()
                .build()

        fun provideUsageDao(usageDatabase: UsageDatabase) = usageDatabase.usageDao()
        fun provideHistoryDao(usageDatabase: UsageDatabase) = usageDatabase.monitoringDao()
    }
}

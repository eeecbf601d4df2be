package app.notification4

import android.content.Context
import com.galnovel.appnotifications.data.db.NotificationDatabase
import w2.v_2

interface DatabaseModule {

    companion object DatabaseProvider {

        /**
         * The file name selects the on-disk store, so renaming it loses access to existing rows.
         */
        fun provideDatabase(context: Context): NotificationDatabase {
            return v_2.a(
                context,
                NotificationDatabase::class.java,
                "notification.db"
            ).e().d()
        }

        /**
         * Expects the instance returned by provideDatabase.
         */
        fun provideDao(database: NotificationDatabase): NotificationDao {
            return database.notificationDao()
        }
    }
}

/*
 * Builds the Room database file notification.db; provideDao needs the database that
 * provideDatabase returns.
 */
package app.notification4

import android.content.Context
import com.galnovel.appnotifications.data.db.NotificationDatabase
import androidx.room.Room

interface DatabaseModule {

    companion object DatabaseProvider {

        fun provideDatabase(context: Context): NotificationDatabase {
            // On a schema version change with no migration, Room drops and recreates the tables,
            // losing stored notifications.
            return Room.databaseBuilder(
                context,
                NotificationDatabase::class.java,
                "notification.db"
            ).fallbackToDestructiveMigration().build()
        }

        fun provideDao(database: NotificationDatabase): NotificationDao {
            return database.notificationDao()
        }
    }
}

/*
 * Gives Dagger one encrypted preferences store for notifications, named
 * notificationEncryptedPreferences and built from the encrypted-preferences provider, Gson and the
 * IO dispatcher. Singleton scope means every injection site shares the same instance.
 */
package notifications

import app.coroutines.CoroutineDispatcher
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

@Module
interface NotificationModule {

    @Module
    companion object NotificationPreferencesProvider {
        @Singleton
        @Provides
        fun createNotificationPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher,
            gson: Gson
        ): EncryptedSharedPreferences = EncryptedSharedPreferences(
            "notificationEncryptedPreferences",
            encryptedSharedPreferencesProvider,
            gson,
            ioDispatcher
        )
    }
}

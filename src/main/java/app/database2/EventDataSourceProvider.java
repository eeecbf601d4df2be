/*
 * Static factory that obtains EncryptedSharedPreferences from EncryptedPreferencesModule,
 * forwarding the preferences provider and coroutine dispatcher unchanged, and returns the result
 * through Decorators.checkNotNull.
 */
package app.database2;

import app.coroutines.CoroutineDispatcher;
import inject.Provider;
import checks.Decorators;
import prefs.encrypted.EncryptedPreferencesProvider;
import prefs.encrypted.EncryptedSharedPreferences;

/**
 * Provides the EncryptedSharedPreferences.
 */

public final class EventDataSourceProvider implements Provider {

    public static EncryptedSharedPreferences getEventDataSource(EncryptedPreferencesProvider encryptedPreferencesProvider, CoroutineDispatcher dispatcher) {
        return Decorators.checkNotNull(EncryptedPreferencesModule.INSTANCE.provideEncryptedSharedPreferences(encryptedPreferencesProvider, dispatcher));
    }

}

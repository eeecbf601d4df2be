/*
 * Static provider that gets the EncryptedSharedPreferences from EncryptedPreferencesModule. It
 * passes an EncryptedPreferencesProvider and the coroutineDispatcher argument, and returns the
 * result through jw.b_2.d.
 */
package app.omd;

import app.coroutines.f0_2;
import prefs.encrypted.EncryptedPreferencesProvider;
import prefs.encrypted.EncryptedSharedPreferences;

public final class HandlerModule implements fy.a_2 {

    public static EncryptedSharedPreferences provideHandler(
            final EncryptedPreferencesProvider encryptedPreferencesProvider,
            final f0_2 coroutineDispatcher
    ) {
        return jw.b_2.d(EncryptedPreferencesModule.INSTANCE.provideHandler(
                encryptedPreferencesProvider, coroutineDispatcher
        ));
    }
}

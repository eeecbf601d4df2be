/*
 * Builds the be.a_2 value from the EncryptedPreferencesProvider and an f0_2 through
 * AppHashPreferencesModule.provider, returning the value jw.b_2.d gives back.
 */
package app.security2;

import app.coroutines.f0_2;
import prefs.encrypted.EncryptedPreferencesProvider;

public final class InventoryDaoProvider implements fy.a_2 {
    public static be.a_2 provideInventoryDao(
            EncryptedPreferencesProvider encryptedPreferences,
            f0_2 dispatcher
    ) {
        return jw.b_2.d(AppHashPreferencesModule.provider.providePreferences(encryptedPreferences, dispatcher));
    }
}

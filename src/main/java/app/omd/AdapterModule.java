/*
 * Static provider that gets the PassPhraseProvider from SettingsModule using the encrypted shared
 * preferences, returned through jw.b_2.d.
 */
package app.omd;

import app.security.PassPhraseProvider;
import prefs.encrypted.EncryptedSharedPreferences;

public final class AdapterModule implements fy.a_2 {

    public static PassPhraseProvider provideAdapter(
            final EncryptedSharedPreferences encryptedSharedPreferences
    ) {
        return jw.b_2.d(SettingsModule.INSTANCE.provideAdapter(encryptedSharedPreferences));
    }
}

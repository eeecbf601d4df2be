/*
 * Creates an EncryptedPreferenceStore from an EncryptedPreferencesProvider and a
 * BackgroundDispatcher through SharedPreferencesFactories.INSTANCE, passing no Gson instance, and
 * returns it passed through Decorators.decorate.
 */
package app.selvimex;

import app.coroutines.BackgroundDispatcher;
import checks.Decorators;
import injection.InstanceFactory;
import prefs.encrypted.EncryptedPreferenceStore;
import prefs.encrypted.EncryptedPreferencesProvider;

public final class SettingsModule implements InstanceFactory {
    public static EncryptedPreferenceStore provideSettings(EncryptedPreferencesProvider preferencesProvider, BackgroundDispatcher ioDispatcher) {
        return Decorators.decorate(SharedPreferencesFactories.INSTANCE.createEncryptedPreferences(preferencesProvider, ioDispatcher));
    }
}

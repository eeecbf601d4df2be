/*
 * Produces an EncryptedPreferenceStore by giving an EncryptedPreferencesProvider, a Gson
 * serializer and a BackgroundDispatcher to
 * SerializationFactories.INSTANCE.createEncryptedPreferences, and returns that factory result
 * passed through Decorators.decorate.
 */
package app.di.serialization;

import app.coroutines.BackgroundDispatcher;
import checks.Decorators;
import com.google.gson.Gson;
import injection.InstanceFactory;
import prefs.encrypted.EncryptedPreferenceStore;
import prefs.encrypted.EncryptedPreferencesProvider;

public final class SerializerModule implements InstanceFactory {

    public static EncryptedPreferenceStore provideSerializer(
            EncryptedPreferencesProvider preferencesProvider,
            Gson serializer,
            BackgroundDispatcher ioDispatcher
    ) {
        return Decorators.decorate(SerializationFactories.INSTANCE.createEncryptedPreferences(preferencesProvider, serializer, ioDispatcher));
    }

}

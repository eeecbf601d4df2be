/*
 * Builds the PreferencesStore from a PreferencesStoreFactory and a Gson through
 * GsonModule.provider, returning the value jw.b_2.d gives back.
 */
package app.di3;

import app.prefs.PreferencesStore;
import app.prefs.PreferencesStoreFactory;
import com.google.gson.Gson;

public final class ConfigModule implements fy.a_2 {
    public static PreferencesStore provideConfig(
            PreferencesStoreFactory storeFactory,
            Gson gson
    ) {
        return jw.b_2.d(GsonModule.provider.providePreferencesStore(storeFactory, gson));
    }
}

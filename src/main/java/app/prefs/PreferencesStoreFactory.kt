/*
 * Builds a PreferencesStore whose JSON handling and legacy store share one Gson.
 */
package app.prefs

import android.content.SharedPreferences
import javax.inject.Provider
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PreferencesStoreFactory(
    private val sharedPreferencesProvider: Provider<SharedPreferences>,
    private val preferenceManagerFactory: SecurePreferences.Factory
) {

    /**
     * The default Gson is a fresh plain instance on each call.
     */
    fun create(gson: Gson = GsonBuilder().create()): PreferencesStore {
        return PreferencesStore(sharedPreferencesProvider, gson, preferenceManagerFactory.create(gson))
    }
}

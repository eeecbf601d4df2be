/*
 * Key-value storage over SharedPreferences that lazily migrates entries out of an older
 * SecurePreferences store. Each getter reads SharedPreferences first. On a miss it reads the
 * legacy store, and if the key exists there it deletes it and rewrites the value into
 * SharedPreferences, so later reads hit the new place. Objects, lists and maps are kept as Gson
 * JSON strings, and writes go only to SharedPreferences.
 */
package app.prefs

import android.content.SharedPreferences
import app.logging.Logger
import com.facebook.crypto.exception.CryptoInitializationException
import com.facebook.crypto.exception.KeyChainException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.lang.reflect.Type
import javax.inject.Provider

open class PreferencesStore internal constructor(
    private val sharedPreferencesProvider: Provider<SharedPreferences>,
    private val gson: Gson,
    private val preferenceManager: SecurePreferences
) {

    /**
     * Resolved on first use, so the Provider is not called at construction.
     */
    private val sharedPreferences by lazy { sharedPreferencesProvider.get() }

    /**
     * commit() writes synchronously; entries still in the legacy store are left untouched.
     */
    open suspend fun clear() {
        sharedPreferences.edit().clear().commit()
    }

    /**
     * True if the key is in either store, including a key not yet migrated.
     */
    open fun contains(key: String): Boolean {
        return sharedPreferences.contains(key) || preferenceManager.contains(key)
    }

    /**
     * Goes through getString, so a legacy string is migrated before parsing; gives null if the key
     * is absent or the JSON cannot be parsed.
     */
    open fun <T> getList(key: String, listType: Type): List<T>? {
        return getString(key)?.let { parseJson(key, it, listType) }
    }

    open fun <T, R> getMap(key: String, mapType: Type): Map<T, R>? {
        return getString(key)?.let { parseJson(key, it, mapType) }
    }

    /**
     * Unlike getList, this reads SharedPreferences directly; if the JSON is missing or fails to
     * parse, it falls back to the legacy encrypted or plain copy.
     */
    open fun <T> getObject(key: String, classOfT: Class<T>): T? {
        return sharedPreferences.getString(key, null)?.let { parseJson(key, it, classOfT) }
            ?: loadFromLegacyStorage(key, classOfT)
    }

    open fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, defaultValue)
        }

        // The legacy read comes before contains, so an absent key just yields defaultValue; e.g.
        // getBoolean("k", true) with k in neither store returns true and writes nothing.
        val value = preferenceManager.readBoolean(key, defaultValue)
        if (preferenceManager.contains(key)) {
            preferenceManager.remove(key)
            putBoolean(key, value)
        }

        return value
    }

    /**
     * Same migrate-on-read steps as getBoolean.
     */
    open fun getInt(key: String, defaultValue: Int): Int {
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, defaultValue)
        }

        val value = preferenceManager.readInt(key, defaultValue)
        if (preferenceManager.contains(key)) {
            preferenceManager.remove(key)
            putInt(key, value)
        }

        return value
    }

    open fun getLong(key: String, defaultValue: Long = 0): Long {
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getLong(key, defaultValue)
        }

        val value = preferenceManager.readLong(key, defaultValue)
        if (preferenceManager.contains(key)) {
            preferenceManager.remove(key)
            putLong(key, value)
        }

        return value
    }

    open fun getString(key: String): String? {
        return getStringOrMigrate(key, null)
    }

    /**
     * Removes only from SharedPreferences; a legacy copy under the same key stays and is migrated
     * back by a later get.
     */
    open fun remove(key: String) {
        sharedPreferences.edit()
            .remove(key)
            .apply()
    }

    /**
     * apply() persists asynchronously, but following reads see the new value at once.
     */
    open fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit()
            .putBoolean(key, value)
            .apply()
    }

    open fun <T> putObject(key: String, data: T) {
        val value = gson.toJson(data)
        putString(key, value)
    }

    open fun putInt(key: String, value: Int) {
        sharedPreferences.edit()
            .putInt(key, value)
            .apply()
    }

    open fun putLong(key: String, value: Long) {
        sharedPreferences.edit()
            .putLong(key, value)
            .apply()
    }

    /**
     * Passing null removes the key under SharedPreferences semantics.
     */
    open fun putString(key: String, value: String?) {
        sharedPreferences.edit()
            .putString(key, value)
            .apply()
    }

    /**
     * A null value migrated from the legacy store therefore ends up as a removal.
     */
    private fun getStringOrMigrate(key: String, defaultValue: String?): String? {
        if (sharedPreferences.contains(key)) return sharedPreferences.getString(key, defaultValue)

        val value = preferenceManager.readString(key, defaultValue)
        if (preferenceManager.contains(key)) {
            preferenceManager.remove(key)
            putString(key, value)
        }

        return value
    }

    /**
     * Tries the encrypted read, then a plain read; the first non-null result is re-saved as JSON
     * and the legacy entry is deleted.
     */
    private fun <T> loadFromLegacyStorage(key: String, clazz: Class<T>): T? {
        Logger.debug("loading $key data from old place")

        if (!preferenceManager.contains(key)) return null

        var returnValue: T? = null
        // Every decryption or read failure is only logged, which leaves returnValue null so that
        // the plain read runs.
        try {
            returnValue = preferenceManager.readEncrypted(key, clazz)
        } catch (e: KeyChainException) {
            logDecryptionError(key, e)
        } catch (e: CryptoInitializationException) {
            logDecryptionError(key, e)
        } catch (e: IOException) {
            logDecryptionError(key, e)
        } catch (e: IllegalArgumentException) {
            logDecryptionError(key, e)
        } catch (e: RuntimeException) {
            logDecryptionError(key, e)
        }

        if (returnValue == null) {
            returnValue = preferenceManager.read(key, clazz)
        }

        if (returnValue != null) {
            putObject(key, returnValue)
            preferenceManager.remove(key)
        }

        return returnValue
    }

    private fun logDecryptionError(key: String, e: Exception) {
        Logger.error(e, "Could not decrypt data for %s", key)
    }

    /**
     * The result is cast unchecked from Gson's generic return; parse errors log a warning and give
     * null, which getObject treats like a missing key.
     */
    private fun <T> parseJson(key: String, json: String, type: Type): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            Logger.warn(e, "Could not parse data for %s", key)
            null
        } catch (e: JsonParseException) {
            Logger.warn(e, "Could not parse data of key %" + key + " into class " + type)
            null
        } catch (e: NullPointerException) {
            Logger.warn(e, "Could not parse data of key %" + key + " into class " + type)
            null
        }
    }

    internal companion object PreferencesStoreHelpers
}

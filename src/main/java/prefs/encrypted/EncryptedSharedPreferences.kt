/*
 * Stores strings, numbers, booleans and Gson-serialized objects in a SharedPreferences instance
 * that an EncryptedPreferencesProvider opens by file name. Each public call reaches the
 * preferences on the injected IO dispatcher through getSharedPreferences, which opens the file on
 * first use and reuses the cached instance afterwards. Writes use commit, so they finish
 * synchronously on that dispatcher and report success as a Boolean. Objects are kept as JSON
 * strings, and deserialize turns parse failures into null.
 */
package prefs.encrypted

import android.content.SharedPreferences
import app.logging.Logger
import app.storage.StorageLogCategory
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class EncryptedSharedPreferences(
    private val fileName: String,
    private val preferencesProvider: EncryptedPreferencesProvider,
    private val gson: Gson,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Null until the first getSharedPreferences call, and only written while the mutex is held.
     */
    private var preferences: SharedPreferences? = null

    suspend fun contains(key: String): Boolean = withContext(ioDispatcher) {
        getSharedPreferences().contains(key)
    }

    suspend fun loadString(key: String): String? = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "loading string from $key")
        return@withContext getSharedPreferences().getString(key, null)
    }

    /**
     * Passing null data makes putString act like remove for this key.
     */
    suspend fun saveString(key: String, data: String?): Boolean = withContext(ioDispatcher) {
        return@withContext getSharedPreferences().edit().putString(key, data).commit()
    }

    suspend fun loadInt(key: String, defaultValue: Int): Int = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "loading int from $key")
        return@withContext getSharedPreferences().getInt(key, defaultValue)
    }

    suspend fun saveInt(key: String, data: Int): Boolean = withContext(ioDispatcher) {
        return@withContext getSharedPreferences().edit().putInt(key, data).commit()
    }

    suspend fun loadLong(key: String, defaultValue: Long = 0L): Long = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "loading long from $key")
        // An absent key yields defaultValue without reading. contains releases the mutex before
        // getSharedPreferences takes it again, so the non-reentrant lock is never held twice.
        return@withContext if (contains(key)) {
            Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "data for $key present, going to load...")
            getSharedPreferences().getLong(key, defaultValue)
        } else {
            defaultValue
        }
    }

    suspend fun saveLong(key: String, data: Long): Boolean = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "saving long to $key")
        return@withContext getSharedPreferences().edit().putLong(key, data).commit()
    }

    /**
     * Removes every key in this file in a single commit.
     */
    suspend fun clearAllData(): Boolean = withContext(ioDispatcher) {
        return@withContext getSharedPreferences().edit().clear().commit()
    }

    suspend fun <T : Any> load(key: String, type: Class<T>): T? = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "loading ${type.name} data from $key")
        // A missing key returns null without parsing, and malformed stored JSON also ends as null
        // through deserialize.
        return@withContext getSharedPreferences().getString(key, null)?.let { data ->
            deserialize(key, data, type)
        }
    }

    /**
     * Gson turns null data into the JSON text null, which load parses back to null. The commit
     * result from saveString is discarded.
     */
    suspend fun <T> save(key: String, data: T?) {
        saveString(key, gson.toJson(data))
    }

    suspend fun remove(key: String): Boolean = withContext(ioDispatcher) {
        getSharedPreferences().edit().remove(key).commit()
    }

    suspend fun loadBoolean(key: String, defaultValue: Boolean): Boolean = withContext(ioDispatcher) {
        Logger.verbose(tag = StorageLogCategory.DATA_STORAGE, text = "loading boolean from $key")
        return@withContext getSharedPreferences().getBoolean(key, defaultValue)
    }

    suspend fun saveBoolean(key: String, data: Boolean) = withContext(ioDispatcher) {
        getSharedPreferences().edit().putBoolean(key, data).commit()
    }

    // Opens the preferences once, guarded by a shared lock, and caches them afterwards.
    private suspend fun getSharedPreferences(): SharedPreferences = mutex.withLock {
        // A cache hit returns the stored instance. Otherwise the provider's result is stored
        // before the lock is released, so concurrent first calls open the file only once.
        preferences ?: preferencesProvider.getSharedPreferences(fileName).also {
            preferences = it
        }
    }

    /**
     * Catches syntax, parse and null-pointer failures, logs them with the key, and returns null
     * instead of throwing.
     */
    private fun <T> deserialize(key: String, json: String, type: Type): T? = try {
        gson.fromJson(json, type)
    } catch (exception: JsonSyntaxException) {
        Timber.e(exception, "Could not parse data for %s", key)
        null
    } catch (exception: JsonParseException) {
        Timber.e(exception, "Could not parse data of key %$key into class $type")
        null
    } catch (exception: NullPointerException) {
        Timber.e(exception, "Could not parse data of key %$key into class $type")
        null
    }

    companion object {

        /**
         * Because the lock lives in the companion object, every instance shares it whatever its
         * fileName, so opening different files is serialized too.
         */
        private val mutex = Mutex()
    }
}

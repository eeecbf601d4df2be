/*
 * Caches server-provided additional info, such as the FAQ label and URI, in encrypted preferences
 * under one key. updateInfo fetches on the IO dispatcher and overwrites the cache. A 404 clears
 * the cache, and other HTTP, IO or argument errors are only logged. faqLabel and faqUri read only
 * the cache, so they return null until an update has stored something.
 */
package additionalinfo

import android.net.Uri
import app.errors2.ApiErrorHandler
import deviceinfo.api.AdditionalInfoApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import prefs.encrypted.EncryptedSharedPreferences
import timber.log.Timber
import java.io.IOException

class AdditionalInfoRepository(
    private val preferences: EncryptedSharedPreferences,
    private val additionalInfoService: AdditionalInfoApi,
    private val ioDispatcher: CoroutineDispatcher,
    private val apiErrorHandler: ApiErrorHandler,
) {
    companion object {
        private const val NOT_FOUND = 404
    }

    /**
     * A 404 means the server has no info, so the cached copy is removed rather than kept stale;
     * other handled errors leave the cache untouched.
     */
    private suspend fun clearOn404orLog(e: Throwable) {
        if (apiErrorHandler.hasStatusCode(
                e,
                NOT_FOUND
            )) {
            storeAdditionalInfo(
                null
            )
            Timber.d("FAQ link not found, cleared")
        } else {
            Timber.e(e, "Error updating additional info")
        }
    }

    private suspend fun fetchAdditionalInfo(): AdditionalInfo {
        return withContext(ioDispatcher) {
            additionalInfoService.fetchAdditionalInfo()
        }
    }

    private suspend fun getStoredInfo(): AdditionalInfo? {
        return preferences.load(
            "key_additional_info",
            AdditionalInfo::class.java
        )
    }

    private suspend fun storeAdditionalInfo(info: AdditionalInfo?) {
        Timber.d("Additional info changed to:\n%s", info)
        // Removing the key makes later reads return null instead of an old value.
        if (info == null) {
            preferences.remove("key_additional_info")
        } else {
            preferences.save("key_additional_info", info)
        }
    }

    suspend fun faqLabel(): String? {
        return getStoredInfo()?.faqLabel
    }

    suspend fun faqUri(): Uri? {
        return getStoredInfo()?.faqUri
    }

    suspend fun updateInfo() {
        try {
            storeAdditionalInfo(
                fetchAdditionalInfo()
            )
        } catch (e: Exception) {
            // Only these three types count as fetch failures; any other exception, cancellation
            // included, is rethrown to the caller.
            when (e) {
                is HttpException,
                is IOException,
                is IllegalArgumentException -> {
                    clearOn404orLog(
                        e
                    )
                }

                else -> {
                    throw e
                }
            }
        }
    }
}

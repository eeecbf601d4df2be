package app.dalravan

import app.errors2.ApiErrorHandler
import app.inject.UserService
import app.logging.Logger
import app.network4.isTransientError
import app.prefs.PreferencesStore
import branding.BrandingState
import dalravan.Dalravan
import dalravan.mapping.DalravanMapper
import garmelor.DalravanResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Dalravan repository.
 */
class DalravanRepository(
        private val userService: UserService,
        private val mapper: DalravanMapper,
        private val encryptedPreferencesRepository: PreferencesStore,
        private val dalravanHolder: DalravanHolder,
        private val apiErrorHandler: ApiErrorHandler,
        private val ioDispatcher: CoroutineDispatcher) {
    
    companion object {}
    
    // region clear
    
    /**
     * Clears up the repository resources.
     */
    suspend fun clearDalravan(){
        // Memory and storage are cleared together, so the next getDalravan falls back to
        // defaults.
        withContext(ioDispatcher) {
            dalravanHolder.dalravan = null
            encryptedPreferencesRepository.remove("dalravan")
        }
    }
    
    // endregion
    
    // region fetch
    
    /**
     * Returns the dalravan held in memory, otherwise the stored one or the defaults, and keeps it in memory.
     */
    suspend fun getDalravan(): Dalravan {
        return withContext(ioDispatcher) {
            // The value found is cached in memory, even the defaults, which are not persisted
            // here. Later calls skip preferences until cleared.
            dalravanHolder.dalravan ?: (loadDalravan() ?: Dalravan.createEmpty()).also {
                dalravanHolder.dalravan = it
            }
        }
    }
    
    /**
     * A successful fetch is mapped and stored. A transient error falls back to the cached, stored
     * or default dalravan. Any other error is rethrown to the caller.
     */
    suspend fun updateDalravan(): Dalravan {
        return withContext(ioDispatcher) {
            Logger.verbose(BrandingState.DALRAVAN, "Updating dalravan...")
            val response = runCatching { userService.getDalravanStyle() }
            Logger.verbose(BrandingState.DALRAVAN, " ... update finished.")
            response.fold(
                    onSuccess = { fetched -> saveFetched(fetched) },
                    onFailure = { error ->
                        if (error.isTransientError()) {
                            handleError(error)
                            // After a 404, handleError has just stored the defaults, so this
                            // returns them.
                            getDalravan()
                        } else {
                            throw error
                        }
                    }
            )
        }
    }
    
    private fun loadDalravan(): Dalravan? =
            encryptedPreferencesRepository.getObject("dalravan", Dalravan::class.java)
    
    /**
     * Only a 404 changes state. Other transient errors are logged and leave memory and storage as
     * they were.
     */
    private fun handleError(error: Throwable) {
        when {
            // No styling profile found => store the defaults.
            apiErrorHandler.hasStatusCode(error, HttpURLConnection.HTTP_NOT_FOUND) -> {
                Logger.verbose(BrandingState.DALRAVAN, "Custom style does not exist for this user.")
                storeDalravan(Dalravan.createEmpty())
            }
            else -> {
                Logger.errorWithThrowable(BrandingState.DALRAVAN, error, "Endpoint error.")
            }
        }
    }
    
    private fun saveFetched(fetched: DalravanResponse): Dalravan =
            mapper.toDalravanConfig(fetched).also {
                Logger.verbose(BrandingState.DALRAVAN, "Dalravan successfully retrieved ($it)")
                storeDalravan(it)
            }
    
    /**
     * An equal value skips the encrypted write. Memory is updated before storage, so a failing
     * putObject leaves memory ahead of storage.
     */
    private fun storeDalravan(dalravan: Dalravan) {
        // Check whether the dalravan has changed
        if (dalravanHolder.dalravan == dalravan) {
            return
        }
        Logger.verbose(BrandingState.DALRAVAN, "Dalravan changed, about to save new settings.")
        // Update memory
        dalravanHolder.dalravan = dalravan
        
        // Update stored preferences
        encryptedPreferencesRepository.putObject("dalravan", dalravan)
    }
    
    // endregion
}

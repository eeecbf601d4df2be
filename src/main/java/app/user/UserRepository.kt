package app.user

import app.logging.Logger
import app.migration.MigrationStep
import legacy.LegacyUserRepository
import javax.inject.Provider
import prefs.encrypted.EncryptedSharedPreferences
import vpn.identity.SigningKeys
import vpn.identity.UserIdentifiers

/**
 * A processing-free key-value data repository for the user data in the app.
 *
 * It manages the [SigningKeys] instances and the [UserIdentifiers] instances.
 *
 * The cache is always checked first when a getter method is called. If there is no data in the
 * cache, the value is loaded from persistent storage and loaded into the cache. If the data cannot
 * be found in persistent storage either (ie, the getter methods returns `null`), the data from the
 * legacy implementation of the repository is migrated over to the new one.
 *
 * When the setter methods are called, the values are saved both in the cache and in persistent
 * storage.
 *
 * @property encryptedSharedPreferences Preferences used to store the data safely.
 * @property userDataCache A cache to keep the instances in memory.
 * @property legacyUserRepository The legacy implementation of the
 * [LegacyUserRepository][legacy.LegacyUserRepository].
 */
internal class UserRepository(
    private val encryptedSharedPreferences: EncryptedSharedPreferences,
    private var userDataCache: UserCache,
    private val legacyUserRepository: Provider<LegacyUserRepository>,
) {

    /**
     * Retrieve the stored [SigningKeys] or `null` if none were ever stored (or were reset).
     *
     * The data is retrieved from the cache if present, otherwise it is loaded from the storage
     * or migrated from the old repository if not present in storage, then the cache is updated.
     *
     * @return A [SigningKeys] instance or `null`.
     */
    suspend fun getSigningKeys(): SigningKeys? {

        // On a miss the load tries storage, then the legacy repository, and fills the cache either
        // way before the read below.
        if (!userDataCache.hasSigningKeysCache())
            loadSigningKeys()

        // Null when neither storage nor the legacy repository held signing keys.
        return userDataCache.signingKeysCache.signingKeys
    }

    /**
     * Retrieve the stored [UserIdentifiers] or `null` if none were ever stored (or were reset).
     *
     * The data is retrieved from the cache if present, otherwise it is loaded from the storage
     * or migrated from the old repository if not present in storage, then the cache is updated.
     *
     * @return A [UserIdentifiers] instance or `null`.
     */
    suspend fun getUserIdentifiers(): UserIdentifiers? {

        if (!userDataCache.hasUserIdentifiersCache())
            loadUserIds()

        return userDataCache.userIdentifiersCache.userIdentifiers
    }

    /**
     * Save a [SigningKeys] instance.
     *
     * The previously-stored [SigningKeys] instance is overwritten.
     *
     * The information is both stored persistently and added to the local cache.
     *
     * @param signingKeys The instance to save.
     */
    suspend fun setSigningKeys(signingKeys: SigningKeys) {
        // After this call the cache and storage both hold the given keys.
        saveSigningKeys(signingKeys)
        userDataCache.setSigningKeys(signingKeys)
    }

    /**
     * Save a [UserIdentifiers] instance.
     *
     * The previously-stored [UserIdentifiers] instance is overwritten.
     *
     * The information is both stored persistently and added to the local cache.
     *
     * @param userIdentifiers The instance to save.
     */
    suspend fun setUserIdentifiers(userIdentifiers: UserIdentifiers) {
        saveUserIdentifiers(userIdentifiers)
        userDataCache.setUserIdentifiers(userIdentifiers)
    }

    /**
     * Remove all user data from cache and storage.
     *
     * "All user data" means [SigningKeys] and [UserIdentifiers] instances.
     */
    suspend fun clearAllData() {
        // The cache is reset along with storage so getters do not keep serving values that storage
        // no longer holds.
        userDataCache.initialize()
        encryptedSharedPreferences.clearAllData()

        Logger.verbose(MigrationStep.DATA_STORAGE, "User data removed")
    }

    // --------------
    // PRIVATE BLOCKS
    // --------------

    /**
     * Look for  a stored [SigningKeys] instance, or complete a first-time setup if not available.
     *
     * If a [SigningKeys] instance saved in storage is not found, attempt to migrate the data from
     * the old keys repository and look in there. If there is stored data, it is migrated to the new
     * repository.
     *
     * The [SigningKeys] instance is then added to the cache for easy access afterwards.
     */
    private suspend fun loadSigningKeys() {
        encryptedSharedPreferences.load(
            key = SIGNING_KEYS_KEY,
            type = SigningKeys::class.java,
        )?.let {
            Logger.verbose(MigrationStep.DATA_STORAGE, "Caching loaded signing keys")
            userDataCache.setSigningKeys(it)
        } ?: run {
            // Migration writes both entries to storage, so a later loadUserIds finds its value
            // there instead of migrating again; only the keys are cached here.
            with(migrateData()) {
                Logger.verbose(MigrationStep.DATA_STORAGE, "Caching migrated signing keys")
                // first is the signing keys half of the migrated pair, null when the legacy
                // repository had no account.
                userDataCache.setSigningKeys(signingKeys = first)
            }
        }
    }

    /**
     * Look for a stored [UserIdentifiers] instance, or complete a first-time setup if not available.
     *
     * If a [UserIdentifiers] instance is not found, attempt to migrate the data from the old
     * repository and look in there. If there is stored data, it is migrated to the new repository.
     *
     * The [UserIdentifiers] instance is then added to the cache for easy access afterwards.
     */
    private suspend fun loadUserIds() {
        encryptedSharedPreferences.load(
            key = USER_IDS_KEY,
            type = UserIdentifiers::class.java,
        )?.let {
            Logger.verbose(MigrationStep.DATA_STORAGE, "Caching loaded user identifiers")
            userDataCache.setUserIdentifiers(it)
        } ?: run {
            with(migrateData()) {
                Logger.verbose(MigrationStep.DATA_STORAGE, "Caching migrated user identifiers")
                // second is the identifiers half of the migrated pair, null when no legacy account
                // existed.
                userDataCache.setUserIdentifiers(userIdentifiers = second)
            }
        }
    }

    /**
     * Complete a first-time setup with encrypted preferences.
     *
     * First, the legacy repository is checked for stored keys. If some are present, they are
     * migrated over to the new repository and removed from the legacy one. Otherwise, a pair of
     * `null` values is returned.
     *
     * The [SigningKeys] and the [UserIdentifiers] instance are returned so they can be added to
     * the cache for easy access afterwards.
     *
     * @return A pair containing [SigningKeys] and [UserIdentifiers] instances that were just
     * restored.
     */
    private suspend fun migrateData(): Pair<SigningKeys?, UserIdentifiers?> {
        Logger.verbose(MigrationStep.MIGRATION, "Looking for data in legacy repository")

        // With no legacy account nothing is written or cleared, and both halves of the pair are
        // null.
        legacyUserRepository.get().getAccount()?.let { account ->
            Logger.verbose(MigrationStep.MIGRATION, "Data found in legacy repository")

            val userIdentifiers = UserIdentifiers(
                guid = account.getGuid()!!,
                customerId = account.getCustomerId()!!,
            )

            val signingKeys = SigningKeys(
                apiKey = account.getAccountId()!!,
                secretKey = account.getAccountKey()!!,
            )

            // Both values are saved before the legacy account is cleared, so a failure here leaves
            // the legacy data in place for the next load to migrate.
            encryptedSharedPreferences.save(USER_IDS_KEY, userIdentifiers)
            encryptedSharedPreferences.save(SIGNING_KEYS_KEY, signingKeys)

            Logger.verbose(MigrationStep.MIGRATION, "Data saved in the new repository")

            // Once cleared, any later migration, for example after clearAllData, returns a pair of
            // nulls.
            legacyUserRepository.get().clearAccount()
            Logger.verbose(MigrationStep.MIGRATION, "Data removed from legacy repository")

            return Pair(signingKeys, userIdentifiers)
        } ?: run {
            return Pair(null, null)
        }
    }

    /**
     * Save a [SigningKeys] instance in the local cache and in the encrypted preferences.
     */
    private suspend fun saveSigningKeys(signingKeys: SigningKeys) {
        // The cache is updated before storage, so a failing save still leaves the new value cached
        // for this session.
        userDataCache.setSigningKeys(signingKeys)
        encryptedSharedPreferences.save(SIGNING_KEYS_KEY, signingKeys)
        Logger.verbose(MigrationStep.DATA_STORAGE, "Signing keys saved in preferences")
    }

    /**
     * Save a [UserIdentifiers] instance in the local cache and in the encrypted preferences.
     */
    private suspend fun saveUserIdentifiers(userIdentifiers: UserIdentifiers) {
        userDataCache.setUserIdentifiers(userIdentifiers)
        encryptedSharedPreferences.save(USER_IDS_KEY, userIdentifiers)
        Logger.verbose(MigrationStep.DATA_STORAGE, "User identifiers saved in preferences")
    }

    // -----------------
    // COMPANION OBJECTS
    // -----------------

    companion object {

        /**
         * Keys for the data stored in encrypted preferences.
         */
        private const val SIGNING_KEYS_KEY = "signingKeys"
        /**
         * Changing either key makes previously stored data unreachable, and the next load falls
         * back to migration.
         */
        private const val USER_IDS_KEY = "userIdentifiers"
    }
}

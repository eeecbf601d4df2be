/*
 * Keeps at most one Google sign-in credential in a Guava cache under a fixed key, so it disappears
 * on its own once the configured time since the last write has passed. Reading it after expiry
 * yields null.
 */
package auth.google

import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import java.util.concurrent.TimeUnit

class GoogleCredentialHolder(expireAfterWriteMillis: Long) {
    companion object {
        private const val CACHE_KEY = "google_token"
    }

    private val cachedCredential: Cache<String, SignInCredential> = CacheBuilder.newBuilder()
            .expireAfterWrite(expireAfterWriteMillis, TimeUnit.MILLISECONDS)
            .build()

    val credential: SignInCredential?
        get() = cachedCredential.getIfPresent(CACHE_KEY)

    /**
     * A null credential clears the held one, as the cache holds no null values.
     */
    fun setCredential(credential: SignInCredential?) {
        if (credential == null) cachedCredential.invalidate(CACHE_KEY) else cachedCredential.put(CACHE_KEY, credential)
    }
}

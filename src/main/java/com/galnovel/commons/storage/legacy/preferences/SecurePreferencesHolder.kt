/*
 * Provides three preference stores: a key-chain secure store, a plain private SharedPreferences
 * file, and an encrypted SharedPreferences instance. getPreferencesWithRetry keeps calling
 * createPreferences, sleeping between failed keystore attempts as the supplied Backoff dictates.
 * It logs an error whenever more than one try was needed. The Backoff passed in is advanced by the
 * loop and keeps its attempt count after the call returns.
 */
package com.galnovel.commons.storage.legacy.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import h10.a_2
import h4.KeyChainSecureStore
import k4.StringSerializer
import app.backoff2.Backoff
import java.security.KeyStoreException
import java.security.ProviderException

interface SecurePreferencesHolder {

    companion object {
        /**
         * Wraps a 256-bit CryptoKeyChain with a string serializer; a new store is built on every
         * call.
         */
        fun createSecureStore(context: Context) = KeyChainSecureStore(
            CryptoKeyChain(context, CryptoKeyChain.KeySize.KEY_256), StringSerializer()
        )

        /**
         * Unencrypted store named "galnovel", visible only to this app.
         */
        fun getPlainPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("galnovel", Context.MODE_PRIVATE)

        /**
         * Blocks the calling thread for each backoff delay.
         */
        fun getPreferencesWithRetry(context: Context, retryPolicy: Backoff): SharedPreferences {
            var preferences: SharedPreferences? = null
            // The do-while makes at least one attempt even when the policy has no attempts left.
            do {
                try {
                    preferences = createPreferences(context)
                } catch (exception: Exception) {
                    @Suppress("TooGenericExceptionCaught")
                    when (exception) {
                        is KeyStoreException, is ProviderException -> {
                            @Suppress("LogNotTimber")
                            a_2.a.a(
                                "Could not provide preferences on %d-th try (%s)",
                                retryPolicy.getAttempts(),
                                exception
                            )
                            // The counter is advanced before the delay is read, so getDelay and
                            // hasAttemptsLeft both see the updated count.
                            retryPolicy.incrementAttempts()
                            Thread.sleep(retryPolicy.getDelay())
                        }

                        else -> throw exception
                    }
                }

            } while (retryPolicy.hasAttemptsLeft() && preferences == null)

            // A non-zero count means at least one attempt failed. This is reported as an error
            // even when a later attempt succeeded.
            if (retryPolicy.getAttempts() > 0) {
                a_2.a.e(
                    RuntimeException("Expected: Preferences were not provided on the first attempt"),
                    "Workaround ANDROID-5115 was used (retries: ${retryPolicy.getAttempts()})"
                )
            }

            // If every retry failed, one last call is made outside the catch, so its exception
            // reaches the caller.
            return preferences ?: createPreferences(context) // throwing out the last exception
        }

        /**
         * Creates or reuses the AES-256-GCM master key, then opens "encryptedSharedPreferences".
         * Keys are encrypted with deterministic AES-256-SIV so lookups still match, and values
         * with AES-256-GCM.
         */
        private fun createPreferences(context: Context): SharedPreferences {
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            return EncryptedSharedPreferences.create(
                    "encryptedSharedPreferences",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}

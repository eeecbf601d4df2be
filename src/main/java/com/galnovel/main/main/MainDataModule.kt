/*
 * Dagger module providing an EncryptedSharedPreferences store named mainEncryptedPreferences,
 * built from the injected preferences provider and IO dispatcher, with a default Gson instance for
 * serializing stored values.
 */
package com.galnovel.main.main

import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import prefs.encrypted.EncryptedPreferencesProvider
import prefs.encrypted.EncryptedSharedPreferences

@Module
interface MainDataModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun provideEncryptedPreferences(
            encryptedSharedPreferencesProvider: EncryptedPreferencesProvider,
            ioDispatcher: CoroutineDispatcher
        ) = EncryptedSharedPreferences("mainEncryptedPreferences", encryptedSharedPreferencesProvider, GsonBuilder().create(), ioDispatcher)
    }
}

/*
 * Supplies a passphrase provider built directly on the encrypted preferences passed to the factory
 * method.
 */
package app.database2

import app.security.PassPhraseProvider
import prefs.encrypted.EncryptedSharedPreferences

interface SettingsModule {

    companion object {
        @ExperimentalUnsignedTypes
        fun provideSettings(preferences: EncryptedSharedPreferences): PassPhraseProvider =
            PassPhraseProvider(preferences)
    }
}

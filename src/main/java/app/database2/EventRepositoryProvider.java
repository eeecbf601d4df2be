/*
 * Static factory that builds a PassPhraseProvider from encrypted preferences via PassPhraseModule
 * and returns it through Decorators.checkNotNull.
 */
package app.database2;

import app.security.PassPhraseProvider;
import inject.Provider;
import checks.Decorators;
import prefs.encrypted.EncryptedSharedPreferences;

/**
 * Provides the PassPhraseProvider.
 */

public final class EventRepositoryProvider implements Provider {

    public static PassPhraseProvider getEventRepository(EncryptedSharedPreferences dataSource) {
        return Decorators.checkNotNull(PassPhraseModule.INSTANCE.providePassPhraseProvider(dataSource));
    }
}

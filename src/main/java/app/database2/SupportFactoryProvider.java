/*
 * Static factory returning the SQLCipher SupportFactory that WgTunnelListeners builds from a
 * PassphraseStore, passed through Decorators.checkNotNull.
 */
package app.database2;

import app.usage.security.PassphraseStore;
import checks.Decorators;
import net.sqlcipher.database.SupportFactory;

/**
 * Provides the SupportFactory.
 */

public final class SupportFactoryProvider implements inject.Provider {

    public static SupportFactory getSupportFactory(PassphraseStore store) {
        return Decorators.checkNotNull(WgTunnelListeners.INSTANCE.provideSupportFactory(store));
    }

}

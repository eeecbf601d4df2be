/*
 * Static factory that returns the SecretStore key chain from SecurePreferencesHolder.INSTANCE,
 * passed through jw.b_2.d.
 */
package com.galnovel.commons.storage.legacy.preferences;

import android.content.Context;

import securestore.SecretStore;

public final class KeyChainProvider implements fy.a_2 {

    public static SecretStore provide(Context context) {
        return jw.b_2.d(SecurePreferencesHolder.INSTANCE.provideSecureKeyChain(context));
    }
}

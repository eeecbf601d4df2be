/*
 * Static factory that gets the TelephonyManager for a Context from TelephonyModule and returns it
 * through Decorators.checkNotNull, keeping no state itself.
 */
package app.system;

import android.content.Context;
import android.telephony.TelephonyManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for telephony manager system service.
 */

public final class TelephonyManagerProvider implements Provider {

    public static TelephonyManager getTelephonyManager(Context context) {
        return Decorators.checkNotNull(TelephonyModule.INSTANCE.provideTelephonyManager(context));
    }

}

/*
 * Static factory that gets the WifiManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull.
 */
package app.system;

import android.content.Context;
import android.net.wifi.WifiManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for wifi manager system service.
 */

public final class WifiManagerProvider implements Provider {

    public static WifiManager getWifiManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideWifiManager(context));
    }

}

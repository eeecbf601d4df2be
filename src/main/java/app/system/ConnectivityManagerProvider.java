/*
 * Static factory that gets the ConnectivityManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull.
 */
package app.system;

import android.content.Context;
import android.net.ConnectivityManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for connectivity manager system service.
 */

public final class ConnectivityManagerProvider implements Provider {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideConnectivityManager(context));
    }

}

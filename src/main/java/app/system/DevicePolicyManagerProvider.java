/*
 * Static factory that gets the DevicePolicyManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull,
 * keeping no state itself.
 */
package app.system;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for device policy manager system service.
 */

public final class DevicePolicyManagerProvider implements Provider {

    public static DevicePolicyManager getDevicePolicyManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideDevicePolicyManager(context));
    }

}

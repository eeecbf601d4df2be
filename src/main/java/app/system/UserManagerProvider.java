/*
 * Static factory that gets the UserManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull.
 */
package app.system;

import android.content.Context;
import android.os.UserManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for user manager system service.
 */

public final class UserManagerProvider implements Provider {

    public static UserManager getUserManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideUserManager(context));
    }
}

/*
 * Static factory that gets the PackageManager for a Context from FooterBinding and returns it
 * through Decorators.checkNotNull, keeping no state itself.
 */
package app.system;

import android.content.Context;
import android.content.pm.PackageManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for package manager system service.
 */

public final class PackageManagerProvider implements Provider {

    public static PackageManager getPackageManager(Context context) {
        return Decorators.checkNotNull(FooterBinding.INSTANCE.providePackageManager(context));
    }

}

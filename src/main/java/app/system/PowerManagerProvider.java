/*
 * Static factory that gets the PowerManager for a Context from ApiModule and returns it through
 * Decorators.checkNotNull, keeping no state itself.
 */
package app.system;

import android.content.Context;
import android.os.PowerManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for power manager system service.
 */

public final class PowerManagerProvider implements Provider {

    public static PowerManager getPowerManager(Context context) {
        return Decorators.checkNotNull(ApiModule.INSTANCE.providePowerManager(context));
    }

}

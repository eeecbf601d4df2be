/*
 * Static factory that gets the AlarmManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull.
 */
package app.system;

import android.app.AlarmManager;
import android.content.Context;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for alarm manager system service.
 */

public final class AlarmManagerProvider implements Provider {

    public static AlarmManager getAlarmManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideAlarmManager(context));
    }

}

/*
 * Takes no arguments, obtains FirebaseCrashlytics from FirebaseServices.INSTANCE and returns it
 * passed through Decorators.decorate.
 */
package app.analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Decorators;
import injection.InstanceFactory;

public final class CrashlyticsModule implements InstanceFactory {

    public static FirebaseCrashlytics provideCrashlytics(){
        return Decorators.decorate(FirebaseServices.INSTANCE.createCrashlytics());
    }
}

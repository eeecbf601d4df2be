/*
 * Builds a FirebaseAnalytics instance for a Context through FirebaseServices.INSTANCE and returns
 * it passed through Decorators.decorate.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import checks.Decorators;
import injection.InstanceFactory;

public final class AnalyticsModule implements InstanceFactory {

    public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return Decorators.decorate(FirebaseServices.INSTANCE.createAnalytics(context));
    }

}

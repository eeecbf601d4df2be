/*
 * Static factory that gets the NotificationManager for a Context from NotificationModule and
 * returns it through Decorators.checkNotNull, keeping no state itself.
 */
package app.system;

import android.app.NotificationManager;
import android.content.Context;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for NotificationManager.
 */

public final class NotificationManagerProvider implements Provider {

    public static NotificationManager getNotificationManager(Context context) {
        return Decorators.checkNotNull(NotificationModule.INSTANCE.provideNotificationManager(context));
    }

}

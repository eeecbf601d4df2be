/*
 * Injects LocaleChangedReceiver's members from the application's generated Hilt component on the
 * first broadcast; the flag then makes later broadcasts skip injection.
 */
package app.locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LocaleChangedReceiver: its members are injected from the application component
 * when the first broadcast arrives.
 */
public abstract class BaseLocaleReceiver extends BroadcastReceiver {

    public interface Injector {
        void injectLocaleChangedReceiver(LocaleChangedReceiver receiver);
    }

    /**
     * Volatile, so a flag set on one broadcast's thread is seen by later broadcasts.
     */
    private volatile boolean injected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            // The component must implement Injector, or this cast throws ClassCastException.
            Object component = BroadcastReceiverComponentManager.generatedComponent(context);
            ((Injector) component).injectLocaleChangedReceiver(UnsafeCasts.unsafeCast(this));
            injected = true;
        }
    }
}

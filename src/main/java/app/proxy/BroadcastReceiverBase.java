package app.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.lorrotro.proxy.presentation.receiver.BootReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the proxy's BootReceiver: its members are injected from the application component
 * when the first broadcast arrives.
 */
public abstract class BroadcastReceiverBase extends BroadcastReceiver {

    public interface Injector {
        void injectProxyBootReceiver(BootReceiver receiver);
    }

    private volatile boolean injected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            Object component = BroadcastReceiverComponentManager.generatedComponent(context);
            ((Injector) component).injectProxyBootReceiver(UnsafeCasts.unsafeCast(this));
            injected = true;
        }
    }
}

/*
 * Injects ProxyChangedReceiver's fields from the generated Hilt component on the first broadcast,
 * guarding with a volatile flag and a lock so that injection runs only once.
 */
package app.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ProxyChangedReceiver: injects its fields on the first broadcast.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();

    protected void injectIfNecessary(Context context) {
        if (!injected) {
            synchronized (lock) {
                // Checked again under the lock, so a thread that waited while another one injected
                // sees the flag already set and skips.
                if (!injected) {
                    ((ProxyChangedReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectProxyChangedReceiver((ProxyChangedReceiver) UnsafeCasts.unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectIfNecessary(context);
    }
}

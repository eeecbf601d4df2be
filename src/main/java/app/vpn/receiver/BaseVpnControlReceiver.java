/*
 * Injects dependencies into this receiver, cast as WgVpnControlReceiver, when onReceive first
 * runs. Double-checked locking on the volatile injected flag and on injectionLock makes the
 * injection happen at most once per instance.
 */
package app.vpn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class BaseVpnControlReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectionLock = new Object();
    private final boolean injectionDisabled;

    public BaseVpnControlReceiver() {
        this.injectionDisabled = false;
    }

    protected void inject(Context context) {
        if (injected) {
            return;
        }
        synchronized (injectionLock) {
            // Checked again under the lock, so that a caller who waited here sees the first
            // caller's work and does not inject twice.
            if (injected) {
                return;
            }
            // The generated component must implement WgVpnControlReceiverInjector, or this cast
            // fails.
            final WgVpnControlReceiverInjector injector = (WgVpnControlReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
            injector.injectReceiver((WgVpnControlReceiver) UnsafeCasts.unsafeCast(this));
            injected = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}

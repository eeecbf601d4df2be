/*
 * Injects a PermanentServiceReceiver's dependencies at most once per instance, through the
 * component reached from the broadcast context, using double-checked locking on a volatile flag.
 * PermanentServiceReceiver.onReceive calls super first, so its fields are set before use.
 */
package com.galnovel.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BasePermanentServiceReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();
    private final boolean generatedInjectionDisabled;

    BasePermanentServiceReceiver() {
        generatedInjectionDisabled = false;
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((PermanentServiceReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).inject((PermanentServiceReceiver) UnsafeCasts.unsafeCast(this));
                    // The flag flips only after inject returns, so an exception leaves the
                    // injection to be retried.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}

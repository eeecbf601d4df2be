/*
 * Injects a ShutdownReceiver's dependencies at most once per instance, through
 * InjectedReceiverComponent reached from the broadcast context. The cast requires this object to
 * be a ShutdownReceiver. Subclasses must call super.onReceive before they use injected fields.
 */
package com.galnovel.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseInjectedReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();
    private final boolean generatedInjectionDisabled;

    public BaseInjectedReceiver() {
        generatedInjectionDisabled = false;
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((InjectedReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).inject((ShutdownReceiver) UnsafeCasts.unsafeCast(this));
                    // Set only after inject returns, so a failed injection is retried on the next
                    // broadcast.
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

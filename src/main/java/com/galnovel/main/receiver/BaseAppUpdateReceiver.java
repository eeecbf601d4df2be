/*
 * Injects an AppUpdateReceiver's dependencies at most once per instance, through the component
 * reached from the broadcast context. Subclasses must call super.onReceive before they use
 * injected fields. The volatile flag lets later calls skip the lock.
 */
package com.galnovel.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAppUpdateReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();
    private final boolean generatedInjectionDisabled;

    public BaseAppUpdateReceiver() {
        generatedInjectionDisabled = false;
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((AppUpdateReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).inject((AppUpdateReceiver) UnsafeCasts.unsafeCast(this));
                    // The flag is set only after inject returns, so an exception leaves it false
                    // and the next call retries.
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

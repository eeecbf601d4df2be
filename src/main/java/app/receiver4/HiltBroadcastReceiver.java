/*
 * Base receiver that injects its dependencies on the first onReceive, taking the Hilt component
 * for the context and casting it to ReceiverInjector. A subclass that overrides onReceive must
 * call super first, or its fields are never injected.
 */
package app.receiver4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBroadcastReceiver extends BroadcastReceiver {
    private final boolean injectionEnabled = false;
    /**
     * volatile so that the unlocked first check sees a write made inside the lock by another
     * thread.
     */
    private volatile boolean injected = false;
    private final Object lock = new Object();

    /**
     * Works only when this instance is a ScreenOffReceiver; for any other subclass the cast throws
     * ClassCastException.
     */
    protected void injectIfNecessary(Context context) {
        // Double-checked locking so the receiver is injected only once.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectReceiver((ScreenOffReceiver) UnsafeCasts.unsafeCast(this));
                    // Set only after injection returns, so an injection that throws is tried again
                    // on the next broadcast.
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

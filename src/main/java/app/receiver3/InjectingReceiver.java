/*
 * Base receiver that performs Hilt field injection once per instance before handling a broadcast.
 * Injection runs from onReceive, so a subclass that overrides onReceive without calling super or
 * inject leaves its fields unset.
 */
package app.receiver3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingReceiver extends BroadcastReceiver {

    private final boolean skipInjection;

    private volatile boolean injected = false;
    private final Object lock = new Object();

    public InjectingReceiver() {
        skipInjection = false;
    }

    protected void inject(Context context) {
        // Double-checked locking: the volatile flag skips the lock after the first call, and the
        // second check stops two threads from both injecting.
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    // The component is cast to ReceiverInjector and this to AppInstallReceiver, so
                    // only an AppInstallReceiver subclass can pass this step.
                    Object injector = BroadcastReceiverComponentManager.generatedComponent(context);
                    ((ReceiverInjector) injector).inject((AppInstallReceiver) UnsafeCasts.unsafeCast(this));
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

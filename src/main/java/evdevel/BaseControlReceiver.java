/*
 * Injects an EvdeVelControlReceiver's members through Hilt on its first broadcast. onReceive casts
 * the application's generated component to Injector and injects this receiver. A volatile flag
 * then lets later broadcasts skip the injection.
 */
package evdevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.lorrotro.evdevel.presentation.receiver.control.EvdeVelControlReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of EvdeVelControlReceiver: its members are injected from the application component
 * when the first broadcast arrives.
 */
public abstract class BaseControlReceiver extends BroadcastReceiver {

    public interface Injector {
        void injectEvdeVelControlReceiver(EvdeVelControlReceiver receiver);
    }

    private volatile boolean injected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            Object component = BroadcastReceiverComponentManager.generatedComponent(context);
            ((Injector) component).injectEvdeVelControlReceiver(UnsafeCasts.unsafeCast(this));
            // The flag is set only after injection returns, so a cast or injection that throws
            // leaves it false and is tried again.
            injected = true;
        }
    }
}

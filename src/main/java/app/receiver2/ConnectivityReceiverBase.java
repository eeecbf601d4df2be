/*
 * Injects a ShutdownReceiver's fields through Hilt on its first broadcast, using
 * ConnectivityReceiverInjector from the context's component. The explicit cast throws if this
 * object is not a ShutdownReceiver.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class ConnectivityReceiverBase extends BroadcastReceiver {
  private final boolean injectDisabled = false;

  private final Object lock = new Object();

  private volatile boolean injected = false;

  protected void injectIfNeeded(final Context context) {
    // The volatile flag and the second check under the lock make injection happen at most once,
    // and the flag is set only after inject succeeds.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((ConnectivityReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((ShutdownReceiver) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectIfNeeded(context);
  }
}

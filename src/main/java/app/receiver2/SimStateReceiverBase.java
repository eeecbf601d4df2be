/*
 * Injects a SimStateReceiver's fields through Hilt on its first broadcast, using
 * SimStateReceiverInjector from the context's component. The explicit cast throws if this object
 * is not a SimStateReceiver.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

abstract class SimStateReceiverBase extends BroadcastReceiver {
  private final boolean injectDisabled = false;

  private final Object lock = new Object();

  private volatile boolean injected = false;

  protected void injectIfNeeded(final Context context) {
    // The volatile fast path avoids locking after the first broadcast, and the check repeated
    // inside the lock keeps injection to a single run.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((SimStateReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((SimStateReceiver) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

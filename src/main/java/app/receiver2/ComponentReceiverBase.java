/*
 * Injects a TetheringReceiver's fields through Hilt on its first broadcast, using ReceiverInjector
 * from the context's receiver component. The cast throws if this object is not a
 * TetheringReceiver.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class ComponentReceiverBase extends BroadcastReceiver {
  private final boolean injectDisabled = false;

  private final Object lock = new Object();

  private volatile boolean injected = false;

  protected void injectIfNeeded(final Context context) {
    // Double-checked locking injects at most once even under concurrent broadcasts, and a failed
    // inject leaves the flag false so a later broadcast retries.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((TetheringReceiver) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

/*
 * Injects a WifiApStateReceiver's fields through Hilt on its first broadcast, using
 * WifiApStateReceiverInjector. The explicit cast throws when any other subclass extends it.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

abstract class InjectableReceiver extends BroadcastReceiver {
  private final boolean injectDisabled = false;

  private final Object lock = new Object();

  private volatile boolean injected = false;

  protected void injectIfNeeded(final Context context) {
    // The double check around the lock keeps concurrent first broadcasts from injecting twice, and
    // the flag is set only once inject returns.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((WifiApStateReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((WifiApStateReceiver) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

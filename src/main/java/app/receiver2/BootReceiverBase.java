/*
 * Has Hilt inject a BootReceiver's fields once, on its first onReceive, through the receiver
 * component for the context. Subclasses must call super.onReceive before they use any injected
 * field. The explicit cast throws if this object is not a BootReceiver.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.dcm.receiver.BootReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class BootReceiverBase extends BroadcastReceiver {
  private final boolean injectDisabled = false;

  private final Object lock = new Object();

  private volatile boolean injected = false;

  protected void injectIfNeeded(final Context context) {
    // The volatile flag skips the lock once injection is done, and the second check inside the
    // lock stops concurrent broadcasts from injecting twice.
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((BootReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .inject((BootReceiver) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
          // The flag is set only after inject returns, so if injection throws, the next broadcast
          // tries again.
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

/*
 * Base receiver whose first onReceive injects the BootReceiver subclass through the component from
 * BroadcastReceiverComponentManager. This happens once per instance.
 */
package injection;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.lanroro.presentation.receiver.BootReceiver;

public abstract class BootReceiverBase extends BroadcastReceiver {
  /**
   * Volatile so the unlocked check sees a true that another thread wrote.
   */
  private volatile boolean injected = false;

  private final Object lock = new Object();

  private final boolean enabled = false;

  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((BootReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context)).inject((BootReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after inject returns, so an injection that throws is retried on the next
          // broadcast.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses that override onReceive get injected only by calling this super method first.
    inject(context);
  }
}

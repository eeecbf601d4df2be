package injection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovel.lanroro.presentation.receiver.BootReceiver;

public abstract class BootReceiverBase extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object lock = new Object();

  private final boolean enabled = false;

  /**
   * Double-checked locking: the volatile flag lets later broadcasts skip the lock. The recheck
   * stops a second injection.
   */
  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((BootReceiverComponent) dagger.hilt.android.internal.managers.e_2.a(context)).inject((BootReceiver) iw.e_2.a(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call super.onReceive before using injected fields.
    inject(context);
  }
}

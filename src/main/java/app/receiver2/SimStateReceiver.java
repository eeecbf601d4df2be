/*
 * Listens for SIM state broadcasts and passes ABSENT and LOADED states, with their slot index, to
 * SimStateHandler; any other state is only logged. onReceive first lets the base class inject
 * fields, then drops broadcasts while ShutdownStateInfo reports a shutdown. Parsing and dispatch
 * run on the RxJava io scheduler, off the broadcast thread.
 */
package app.receiver2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.rx.CompletableAdapter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;
import intentbundle.BundleUtils;
import network2.NetworkState;
import sim.SimStateHandler;

public class SimStateReceiver extends SimStateReceiverBase {
  SimStateHandler simStateHandler;
  NetworkState logger;
  ShutdownStateInfo simInfoProvider;

  private int getSlotIndex(Intent intent) {
    // The slot comes from the "slot" extra, falling back to "phone". For example, with "slot"
    // missing and phone=1 the result is 1, and with neither present it is -1.
    int slotIndex = intent.getIntExtra("slot", -1);
    if (slotIndex < 0) {
      slotIndex = intent.getIntExtra("phone", -1);
    }
    return slotIndex;
  }

  private void handleIntent(Intent intent) {
    processSimState(intent);
  }

  private void processSimState(Intent intent) {
    String currentSimState;
    int slotIndex = getSlotIndex(intent);
    // Without a slot index the handler cannot be told which SIM changed, so the extras are logged
    // and the event is dropped.
    if (slotIndex < 0) {
      Timber.e(new IllegalStateException("Could not find slot index in intent extras"), "Could not find slot index in %s", BundleUtils.bundleToString(intent.getExtras()));
      return;
    } else {
      currentSimState = intent.getStringExtra("ss");
      Timber.d("sim state at slot index:%d::%s", slotIndex, currentSimState);
    }

    // Calling equals on the literal means a missing "ss" extra (null) does not throw; null and any
    // other state fall through with no handler call.
    if ("ABSENT".equals(currentSimState)) {
      Timber.d("sim absent");
      simStateHandler.onSimAbsent(slotIndex);
    }
    else if ("LOADED".equals(currentSimState)) {
      Timber.d("sim loaded");
      simStateHandler.onSimLoaded(slotIndex);
    }
  }

  public static IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
    // Priority 999 places this receiver ahead of lower-priority receivers when the broadcast is
    // delivered in order.
    intentFilter.setPriority(999);
    return intentFilter;
  }

  @Override
  public void onReceive(Context context, final Intent intent) {
    // This call must come first, because it injects simInfoProvider and simStateHandler, which the
    // following lines use.
    super.onReceive(context, intent);

    Timber.d("onReceive::%s \n %s", intent.getAction(), BundleUtils.bundleToString(intent.getExtras()));

    if(simInfoProvider.getShuttingDown()) {
      Timber.w(new IllegalStateException("device is shutting down, SIM state broadcasts ignored"));
      return;
    }

    // onReceive returns before this work runs on the io scheduler, and any exception from
    // handleIntent reaches onError, where it is only logged.
    Completable.fromAction(() -> handleIntent(intent))
          .subscribeOn(Schedulers.io())
          .subscribe(new CompletableAdapter() {
            @Override
            public void onError(Throwable e) {
              Timber.e(e, "something went wrong while logging sim state changed info");
            }
          });
  }
}

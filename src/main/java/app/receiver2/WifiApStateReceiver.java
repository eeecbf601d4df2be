package app.receiver2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.analytics2.AnalyticsLogger;
import com.galnovel.interfaces.status.StatusUpdateType;
import listeners.ConnectionListener;

/**
 * Reacts to hotspot state broadcasts. After base-class injection, an enabled or disabled state
 * tells the change detector about a tethering access-point change. Every broadcast, whatever its
 * state, is also logged as an analytics event with its action as the trigger.
 */
public class WifiApStateReceiver extends InjectableReceiver {
  ConnectionListener changeDetector;
  AnalyticsLogger analytics;

  public static IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
    intentFilter.setPriority(999);
    return intentFilter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    // A missing extra reads as 0, which matches neither case, so only the analytics event is
    // logged.
    int state = intent.getIntExtra("wifi_state", 0);

    // 11: hotspot disabled, 13: hotspot enabled
    switch (state) {
      case 11:
      case 13:
        // Both states trigger the same notification, so the listener is not told which of the two
        // occurred.
        changeDetector.onProfileChanged(
            StatusUpdateType.TETHERING_AP_CHANGE_DETECTION
        );
        break;
    }

    analytics.newEvent("ap_state_change_received")
        .setTrigger(intent.getAction())
        .log();
  }
}

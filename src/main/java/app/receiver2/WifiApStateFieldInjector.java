package app.receiver2;

import app.analytics2.AnalyticsLogger;
import listeners.ConnectionListener;

/**
 * Setters for WifiApStateReceiver: the AnalyticsLogger used on every broadcast, and the
 * ConnectionListener, stored as changeDetector, that is notified when the hotspot is enabled or
 * disabled.
 */
public final class WifiApStateFieldInjector {
  public static void injectAnalytics(
      WifiApStateReceiver wifiApStateReceiver,
      AnalyticsLogger analytics) {
    wifiApStateReceiver.analytics = analytics;
  }

  public static void injectChangeDetector(
      WifiApStateReceiver wifiApStateReceiver,
      ConnectionListener connectionListener) {
    wifiApStateReceiver.changeDetector = connectionListener;
  }
}

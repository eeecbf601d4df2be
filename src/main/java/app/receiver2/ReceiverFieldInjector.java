package app.receiver2;

import app.analytics2.AnalyticsLogger;
import listeners.ObserverState;

/**
 * Setters that write an AnalyticsLogger into TetheringReceiver.analyticsManager and an
 * ObserverState into its statusUpdateJobController field.
 */
public final class ReceiverFieldInjector {
  public static void injectAnalytics(
      TetheringReceiver tetheringReceiver,
      AnalyticsLogger analyticsLogger) {
    tetheringReceiver.analyticsManager = analyticsLogger;
  }

  public static void injectChangeDetector(
      TetheringReceiver tetheringReceiver,
      ObserverState observerState) {
    tetheringReceiver.statusUpdateJobController = observerState;
  }
}

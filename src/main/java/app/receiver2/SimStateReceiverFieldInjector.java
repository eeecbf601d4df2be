package app.receiver2;

import network2.NetworkState;
import sim.SimStateHandler;

/**
 * Setters for SimStateReceiver's three package-private fields: a NetworkState stored as logger,
 * the ShutdownStateInfo checked on every broadcast, and the SimStateHandler that receives ABSENT
 * and LOADED events.
 */
public final class SimStateReceiverFieldInjector {
  public static void injectSimLogger(
      SimStateReceiver simStateReceiver,
      NetworkState simLogger) {
    simStateReceiver.logger = simLogger;
  }

  public static void injectSimInfoProvider(
      SimStateReceiver simStateReceiver,
      ShutdownStateInfo simInfoProvider) {
    simStateReceiver.simInfoProvider = simInfoProvider;
  }

  public static void injectSimStateHandler(
      SimStateReceiver simStateReceiver,
      SimStateHandler simStateHandler) {
    simStateReceiver.simStateHandler = simStateHandler;
  }
}

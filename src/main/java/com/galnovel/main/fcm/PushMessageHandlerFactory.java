/*
 * Builds a PushMessageHandler from its seven collaborators in the constructor's order. The
 * constructor is package-private, so this public static method lets code outside the package
 * create one.
 */
package com.galnovel.main.fcm;

import app.push.PushManager;
import app.push.PushParser;
import listeners.ConnectionListener;
import listeners.ObserverState;
import listeners.ResultListener;
import listeners.StartStopListener;
import listeners.VpnSettingsListener;

public final class PushMessageHandlerFactory {

  public static PushMessageHandler createFcmPushHandler(PushParser pushParser,
      PushManager pushStore, ObserverState pushDispatcher, ResultListener beaconSender,
      StartStopListener firewallFetcher, ConnectionListener policyFetcher,
      VpnSettingsListener vpnSettingsFetcher) {
    return new PushMessageHandler(pushParser, pushStore, pushDispatcher, beaconSender, firewallFetcher, policyFetcher, vpnSettingsFetcher);
  }
}

package com.galnovel.lorrotro.evdevel.service;

import vpn.notification2.VpnNotificationProvider;

import app.analytics2.AnalyticsLogger;

/**
 * Each method assigns one package-visible field directly. analyticsManager receives an
 * AnalyticsLogger and evdeVelNotificationFactory a VpnNotificationProvider.
 */
public final class EvdeVelVpnServiceMembersInjector {
  public static void injectFirstDependency(EvdeVelVpnService instance,
      AnalyticsLogger f) {
    instance.analyticsManager = f;
  }

  public static void injectSecondDependency(EvdeVelVpnService instance,
      VpnNotificationProvider f) {
    instance.evdeVelNotificationFactory = f;
  }

  public static void injectThirdDependency(EvdeVelVpnService instance,
      EvdeVelVpnPresenter f) {
    instance.presenter = f;
  }
}

/*
 * Static setters that injection uses to write each dependency into one of MainActivity's
 * package-visible fields, one setter per field. Each setter only assigns, with no checks and no
 * state, so the field holds exactly what was passed. Match fields by each setter's parameter type
 * rather than by field name.
 */
package com.galnovel.main.main;

import app.intent.ContextIntentFactory;
import app.intent.DashboardIntentProvider;
import app.intent.DetailIntentFactory;
import app.intent.DeviceIntentProvider;
import app.intent.ErrorIntentFactory;
import app.intent.LogoutIntentProvider;
import app.intent.SelectionIntentFactory;
import app.intent.ThreatIntentFactory;
import snackbar.SnackbarManager;
import navigation.BatteryOptimizationRequestNavigation;
import navigation.NotificationSettingsNavigation;

public final class MainActivityFieldInjector {
   public static void setBatteryOptimizationFactory(MainActivity activity, BatteryOptimizationRequestNavigation factory) {
      activity.batteryOptimizationFactory = factory;
   }

   /**
    * detailsFactory's intent is what openDetailsScreen starts.
    */
   public static void setDetailsFactory(MainActivity activity, LogoutIntentProvider factory) {
      activity.detailsFactory = factory;
   }

   /**
    * Used by openPermissionScreen, and so by the device-admin snackbar action, to build the
    * selection intent.
    */
   public static void setPermissionsFactory(MainActivity activity, SelectionIntentFactory factory) {
      activity.permissionsFactory = factory;
   }

   /**
    * termsFactory's intent is what opens when a MITM detection is reported.
    */
   public static void setTermsFactory(MainActivity activity, DeviceIntentProvider factory) {
      activity.termsFactory = factory;
   }

   public static void setNotificationFactory(MainActivity activity, NotificationSettingsNavigation factory) {
      activity.notificationFactory = factory;
   }

   public static void setSettingsFactory(MainActivity activity, DetailIntentFactory factory) {
      activity.settingsFactory = factory;
   }

   public static void setMaliciousAppFactory(MainActivity activity, ThreatIntentFactory factory) {
      activity.maliciousAppFactory = factory;
   }

   /**
    * MainActivity calls the presenter from onCreate on, so this must run before onCreate finishes.
    * The context-available injection in MainActivityBase does so.
    */
   public static void setPresenter(MainActivity activity, MainPresenter presenter) {
      activity.presenter2 = presenter;
   }

   public static void setScanFactory(MainActivity activity, ContextIntentFactory factory) {
      activity.scanFactory = factory;
   }

   /**
    * mitmFactory builds the intent that openNextScreen starts.
    */
   public static void setMitmFactory(MainActivity activity, ErrorIntentFactory factory) {
      activity.mitmFactory = factory;
   }

   public static void setSnackbarHelper(MainActivity activity, SnackbarManager snackbarHelper) {
      activity.snackbarHelper = snackbarHelper;
   }

   public static void setVpnFactory(MainActivity activity, DashboardIntentProvider factory) {
      activity.vpnFactory = factory;
   }
}

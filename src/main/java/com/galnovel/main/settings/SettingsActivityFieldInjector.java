/*
 * Static setters through which the injection component assigns SettingsActivity's navigator,
 * intentFactory and presenter fields. Each must be set before onCreate or a click handler uses it.
 */
package com.galnovel.main.settings;

import app.intent.SelectionIntentFactory;
import app.intent.VpnIntentProvider;

public final class SettingsActivityFieldInjector {
  public static void setNavigator(SettingsActivity instance, SelectionIntentFactory navigator) {
    instance.navigator = navigator;
  }

  public static void setIntentFactory(SettingsActivity instance,
      VpnIntentProvider intentFactory) {
    instance.intentFactory = intentFactory;
  }

  public static void setPresenter(SettingsActivity instance, SettingsCallbacks presenter) {
    instance.presenter = presenter;
  }
}

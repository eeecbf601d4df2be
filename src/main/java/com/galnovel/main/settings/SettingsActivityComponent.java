/*
 * Component contract that injects fields into a given SettingsActivity.
 */
package com.galnovel.main.settings;

public abstract interface SettingsActivityComponent {
  void inject(SettingsActivity unsafeCasted);
}

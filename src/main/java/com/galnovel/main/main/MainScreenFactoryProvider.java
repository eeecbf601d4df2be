/*
 * Supplies EncryptedPreferences built by MainDataModule.providePreferences from the given
 * preferences provider and dispatcher, returning it after passing it through
 * Checks.requireProvided.
 */
package com.galnovel.main.main;

import checks.Checks;
import coroutines.Dispatcher;
import app.receiver.InstanceFactory;
import prefs.EncryptedPreferences;
import prefs.encrypted.EncryptedPreferencesProvider;

public final class MainScreenFactoryProvider implements InstanceFactory {
   public static EncryptedPreferences provideScreenFactory(EncryptedPreferencesProvider preferencesProvider, Dispatcher dispatcher) {
      return Checks.requireProvided(MainDataModule.INSTANCE.providePreferences(preferencesProvider, dispatcher));
   }
}

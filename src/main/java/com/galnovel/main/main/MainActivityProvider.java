/*
 * Turns an Activity into the MainActivity through MainActivityModule's companion and returns the
 * result after passing it through Checks.requireProvided.
 */
package com.galnovel.main.main;

import android.app.Activity;

import checks.Checks;
import app.receiver.InstanceFactory;

public final class MainActivityProvider implements InstanceFactory {
   public static MainActivity provideMainActivity(Activity activity) {
      return Checks.requireProvided(MainActivityModule.Companion.toMainActivity(activity));
   }
}

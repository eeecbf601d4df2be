/*
 * Supplies the Scope for a MainActivity from MainActivityModule.provideScope, returning it after
 * passing it through Checks.requireProvided.
 */
package com.galnovel.main.main;

import checks.Checks;
import coroutines.Scope;
import app.receiver.InstanceFactory;

public final class MainScopeProvider implements InstanceFactory {
   public static Scope provideMainScope(MainActivity activity) {
      return Checks.requireProvided(MainActivityModule.INSTANCE.provideScope(activity));
   }
}

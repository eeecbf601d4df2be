/*
 * Takes the same inputs and returns the same type as AuthenticatorProvider, but the value comes
 * from PreferencesModule.instance.b instead of a.
 */
package app.session;

import app.coroutines.f0_2;

public final class SessionProvider implements fy.a_2<be.a_2> {
  public static be.a_2 createSessionManager(be.b_2 encryptedPreferencesProvider, f0_2 coroutineDispatcher) {
    return jw.b_2.d(PreferencesModule.instance.b(encryptedPreferencesProvider, coroutineDispatcher));
  }
}

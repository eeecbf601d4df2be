/*
 * Returns the be.a_2 that PreferencesModule.instance.a builds from an encrypted preferences
 * provider and a dispatcher, passed through jw.b_2.d.
 */
package app.session;

import app.coroutines.f0_2;

public final class AuthenticatorProvider implements fy.a_2<be.a_2> {
  public static be.a_2 createAuthenticator(be.b_2 encryptedPreferencesProvider, f0_2 coroutineDispatcher) {
    return jw.b_2.d(PreferencesModule.instance.a(encryptedPreferencesProvider, coroutineDispatcher));
  }
}

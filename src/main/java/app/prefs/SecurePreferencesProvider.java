/*
 * Creates a SecurePreferencesRepository from a PreferencesStore through
 * PreferencesModule.INSTANCE, returning it via jw.b_2.d.
 */
package app.prefs;

public final class SecurePreferencesProvider implements fy.a_2 {
   public static SecurePreferencesRepository provide(PreferencesStore preferencesStore) {
      return jw.b_2.d(PreferencesModule.INSTANCE.create(preferencesStore));
   }
}

/*
 * Holds a provider of the Firebase Crashlytics instance and forwards custom keys and the user id
 * to it. Each call asks the provider for the instance at call time rather than keeping one.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Provider

class CrashlyticsHelper(firebaseCrashlytics: Provider<FirebaseCrashlytics>) {
  private val crashlyticsProvider = firebaseCrashlytics

  // A key is cleared by overwriting it with an empty value.
  fun clearKey(key: String) {
    setStringKey(key, "")
  }

  fun setStringKey(key: String, value: String) {
    crashlyticsProvider.get().setCustomKey(key, value)
  }

  fun setBooleanKey(key: String, value: Boolean) {
    crashlyticsProvider.get().setCustomKey(key, value)
  }

  fun setUserId(id: String) {
    crashlyticsProvider.get().setUserId(id)
  }
}

/*
 * Forwards every log message to Crashlytics with the current thread's name in brackets in front.
 * It also records any attached throwable, unless the priority is debug or lower.
 */
package app.crashlytics

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Provider
import timber.log.Timber

class CrashlyticsLogTree(firebaseCrashlytics: Provider<FirebaseCrashlytics>) : Timber.Tree() {
  private val crashlytics = firebaseCrashlytics

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    // On a thread named "main", the message "ready" becomes "[main] ready".
    val formattedMessage = "[${Thread.currentThread().name}] " + message
    crashlytics.get().run {
      log(formattedMessage)
      // Exceptions are recorded only above debug priority.
      if (t != null && priority > Log.DEBUG) recordException(t)
    }
  }
}

package app.intent

import android.content.Intent

/**
 * The app's start intent, alone or wrapping the intent to open once the app has started.
 */
interface IntentWrapper {
    fun getIntent(): Intent
    fun wrapIntent(sourceIntent: Intent): Intent
}

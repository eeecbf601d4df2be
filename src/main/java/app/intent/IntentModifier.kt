package app.intent

import android.content.Intent

/**
 * Every method accepts or returns a nullable Intent; callers must handle null.
 */
interface IntentModifier {
    fun addExtra(intent: Intent?): Intent?
    fun getIntent(): Intent?
    fun addActionIntent(intent: Intent?): Intent?
}

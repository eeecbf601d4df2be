/*
 * Provides an optional Intent or wraps a source Intent, and both results may be null.
 */
package app.intent

import android.content.Intent

interface IntentWrapper {
    fun getIntent(): Intent?
    fun wrapIntent(sourceIntent: Intent): Intent?
}

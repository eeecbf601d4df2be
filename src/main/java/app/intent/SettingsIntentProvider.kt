/*
 * Supplies one non-null Android Intent on demand, taking no arguments from callers.
 */
package app.intent

import android.content.Intent

interface SettingsIntentProvider {
    fun getIntent(): Intent
}

/*
 * Supplies one non-null Android Intent on demand; callers pass no arguments at all.
 */
package app.intent

import android.content.Intent

interface SupportIntentProvider {
    fun getIntent(): Intent
}

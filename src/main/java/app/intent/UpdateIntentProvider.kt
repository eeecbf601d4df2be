/*
 * Exposes a non-null Intent as a read-only property, not through a method call.
 */
package app.intent

import android.content.Intent

interface UpdateIntentProvider {
    val intent: Intent
}

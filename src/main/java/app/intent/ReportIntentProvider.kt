/*
 * Exposes a non-null Intent as a read-only property rather than as a method.
 */
package app.intent

import android.content.Intent

interface ReportIntentProvider {
    val intent: Intent
}

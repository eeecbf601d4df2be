/*
 * Builds a non-null Intent from an integer request code given by the caller.
 */
package app.intent

import android.content.Intent

interface ContextIntentFactory {
    fun createContextMenuIntent(requestCode: Int): Intent
}

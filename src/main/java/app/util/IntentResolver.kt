/*
 * Finds the first given action that some installed activity can handle and returns an Intent
 * carrying it.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

object IntentResolver {

    @JvmStatic
    fun findResolvableIntent(context: Context, vararg actions: String): Intent? {
        // One Intent is reused and its action overwritten on each pass, so the returned Intent
        // holds the matching action; with no actions or no match the result is null.
        val browseIntent = Intent()
        for (action in actions) {
            browseIntent.action = action
            if (canResolve(context, browseIntent)) {
                return browseIntent
            }
        }
        return null
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun canResolve(context: Context, intent: Intent): Boolean {
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}

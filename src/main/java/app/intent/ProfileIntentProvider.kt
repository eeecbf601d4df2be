/*
 * Supplies one non-null Android Intent on demand, with no inputs from the caller.
 */
package app.intent

import android.content.Intent

interface ProfileIntentProvider {
    fun getIntent(): Intent
}

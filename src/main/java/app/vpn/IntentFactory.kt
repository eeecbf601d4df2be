/*
 * Abstraction for building an Intent from an action string.
 */
package app.vpn

import android.content.Intent

interface IntentFactory {
    fun createIntent(action: String): Intent
}

/*
 * Broadcast receiver base that logs each received action and then calls the subclass's
 * onRestrictionsChanged. Its companion supplies the application-restrictions-changed filter used
 * to register it.
 */
package app.restrictions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging.Logger

abstract class ApplicationRestrictionsReceiver : BroadcastReceiver() {

    abstract fun onRestrictionsChanged()

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("onReceive: " + intent.action)
        onRestrictionsChanged()
    }

    companion object {

        /**
         * A new IntentFilter is built on every access.
         */
        val intentFilter: IntentFilter
            get() {
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
                return filter
            }
    }
}

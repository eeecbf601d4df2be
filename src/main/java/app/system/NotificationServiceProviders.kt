/*
 * Looks up the notification manager service; the cast throws if the lookup returns null.
 */
package app.system

import android.app.NotificationManager
import android.content.Context

interface NotificationServiceProviders {

    companion object {
        fun notificationManager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}

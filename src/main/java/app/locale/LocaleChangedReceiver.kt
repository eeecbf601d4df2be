/*
 * Handles the locale-change broadcast by running the base receiver's handling first, then asking
 * the notification channel controller to initialise its channels again.
 */
package app.locale

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.notification3.NotificationChannelController

/**
 * Receiver on the Locale Change event
 */
class LocaleChangedReceiver : BaseLocaleReceiver() {

	/**
	 * Must be assigned before a broadcast arrives, or reading it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var notificationChannelProvider: NotificationChannelController

	override fun onReceive(context: Context, intent: Intent) {

		super.onReceive(context, intent)

		notificationChannelProvider.initChannels()
	}

	companion object {
		fun getIntentFilter() = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
	}
}

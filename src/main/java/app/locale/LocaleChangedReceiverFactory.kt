/*
 * Pairs the locale-change intent filter with its receiver for registration.
 */
package app.locale

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class LocaleChangedReceiverFactory : ReceiverRegistration {
	override val filter: IntentFilter get() = LocaleChangedReceiver.getIntentFilter()
	/**
	 * A getter, so each read creates a new receiver instance.
	 */
	override val receiver: BroadcastReceiver get() = LocaleChangedReceiver()
}

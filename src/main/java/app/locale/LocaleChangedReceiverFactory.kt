package app.locale

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class LocaleChangedReceiverFactory : ReceiverRegistration {
	override fun getFilter(): IntentFilter = LocaleChangedReceiver.getIntentFilter()
	/**
	 * Each call creates a new receiver whose controller must still be assigned.
	 */
	override fun getReceiver(): BroadcastReceiver = LocaleChangedReceiver()
}

/*
 * Builds retry intents by passing the stored Context and the requested RetryAction to
 * WgVpnControlReceiver.createIntent and returning its result unchanged.
 */
package vpn.provider

import android.content.Context
import android.content.Intent
import app.intent.RetryIntentFactory
import app.intent.RetryIntentFactory.RetryAction
import com.galnovel.lorrotro.wireguard.presentation.receiver.control.WgVpnControlReceiver

class VpnControlIntentFactory(private val context: Context) : RetryIntentFactory {

    override fun createRetryIntent(action: RetryAction): Intent =
        WgVpnControlReceiver.createIntent(context, action)
}

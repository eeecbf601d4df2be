package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import install.AppInstallCallback

/**
 * Registers a receiver of app installs that tells the given callback of each installed package,
 * until it is unregistered.
 */
class AppInstallReceiverController(private val context: Context) {

    private var receiver: BroadcastReceiver? = null

    fun register(callback: AppInstallCallback) {
        unregister()
        val installReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // An update of an installed app comes with EXTRA_REPLACING and is no install.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    intent.data?.schemeSpecificPart?.let(callback::onAppInstalled)
                }
            }
        }
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") }
        context.registerReceiver(installReceiver, filter)
        receiver = installReceiver
    }

    fun unregister() {
        receiver?.let(context::unregisterReceiver)
        receiver = null
    }
}

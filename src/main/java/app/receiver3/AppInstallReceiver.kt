/*
 * Broadcast receiver that reads each package broadcast's package name, EXTRA_REPLACING flag (false
 * when absent) and action, then hands them to the injected AppInstallEventProcessor.
 * createIntentFilter builds the matching filter.
 */
package app.receiver3

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import intentbundle.BundleUtils
import javax.inject.Inject

/**
 * A Receiver listening to Intent.ACTION_PACKAGE_ADDED and Intent.ACTION_PACKAGE_REMOVED to monitor
 * new application installations, uninstallations, or updates.
 */
class AppInstallReceiver : InjectingReceiver() {

    @Inject lateinit var appInstallEventProcessor: AppInstallEventProcessor

    override fun onReceive(context: Context, intent: Intent) {
        // Runs before the lateinit processor is read below; reading it while unset throws.
        super.onReceive(context, intent)
        val packageName: String? = BundleUtils.getPackageNameFromIntent(intent)
        val appUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
        val action = intent.action
        appInstallEventProcessor.onAppStateChanged(packageName, appUpdate, action)
    }

    companion object {

        fun createIntentFilter(): IntentFilter {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            filter.addDataScheme("package")
            filter.priority = 999
            return filter
        }
    }
}

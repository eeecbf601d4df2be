/*
 * Shows the BACKGROUND_FETCH_DISABLED card when Android reports background data restriction as
 * enabled for the app, logging each decision. The whitelisted and disabled restriction states both
 * remove the card, because only the enabled state is matched.
 */
package app.statuscard

import android.net.ConnectivityManager
import app.feature.ModuleKind
import app.logging.Logger
import app.statuscard2.StatusCard

class BackgroundFetchStatusCardController(private val connectivityManager: ConnectivityManager) {

    fun update(dataHolder: StatusCardManager, listener: StatusCardListener?) {
        if (connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            Logger.verbose(ModuleKind.NETWORK, "Add background fetch disabled status card")
            dataHolder.addStatusCard(StatusCard.StatusCardType.BACKGROUND_FETCH_DISABLED, listener)
        } else {
            Logger.verbose(ModuleKind.NETWORK, "Remove background fetch disabled status card")
            dataHolder.removeStatusCard(StatusCard.StatusCardType.BACKGROUND_FETCH_DISABLED, listener)
        }
    }
}

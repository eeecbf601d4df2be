package vpncontrol

import app.intent.RetryIntentFactory.RetryAction
import app.logging.Logger
import omd.log.LogCategory
import tunnel.TunnelController

/**
 * The Access tunnel's control actions, from its control receiver: STOP turns the tunnel off,
 * RETRY starts it again; anything else is logged and changes nothing.
 */
class WgControlPresenter(private val wgVpnController: TunnelController) {

    suspend fun handleAction(action: RetryAction?) {
        when (action) {
            RetryAction.STOP -> wgVpnController.disconnect()
            RetryAction.RETRY -> wgVpnController.startTunnel()
            null -> Logger.errorWithThrowable(LogCategory.WG, IllegalArgumentException("Invalid action"), "Action($action) wasn't processed")
        }
    }
}

/*
 * Translates taps on the tunnel, DNS service, auth prompts and status cards, plus error snackbars,
 * into analytics events. Public track methods pick an event name and pass it to private helpers.
 * Tunnel and DNS states both become click events carrying a tunnel_state string and a mandatory
 * flag. Auth and status card taps become plain click events. Broken-document and snackbar errors
 * become error events.
 */
package vpn.analytics

import app.analytics2.AnalyticsLogger
import app.permission.PermissionService.ServiceState
import app.statuscard2.StatusCard.StatusCardType
import snackbar.error.SnackbarErrorType
import tunnel.TunnelState
import timber.log.Timber

class VpnEventLogger(private val analyticsManager: AnalyticsLogger) {

    fun trackAccessButton(tunnelState: TunnelState, mandatory: Boolean) {
        sendTunnelState("access_button", tunnelState, mandatory)
    }

    fun trackAccessStatusCard(tunnelState: TunnelState, mandatory: Boolean) {
        sendTunnelState("access_status_card", tunnelState, mandatory)
    }

    fun trackBrokenDocument() {
        sendBrokenEvent("broken_document")
    }

    fun trackAuthButton() {
        sendAuthEvent("auth_button")
    }

    fun trackAuthStatusCard() {
        sendAuthEvent("auth_status_card")
    }

    fun trackEvdeVelButton(state: ServiceState, mandatory: Boolean) {
        sendDnsState("dns_plus_button", state, mandatory)
    }

    fun trackEvdeVelStatusCard(state: ServiceState, mandatory: Boolean) {
        sendDnsState("dns_plus_status_card", state, mandatory)
    }

    /**
     * The error type picks the event name, so an API error logs the same broken_document event as
     * trackBrokenDocument.
     */
    fun trackError(error: SnackbarErrorType) = sendBrokenEvent(errorToString(error))

    fun trackStatusCard(type: StatusCardType) {
        // The card type is sent as its enum constant name.
        analyticsManager.clickEvent("status_card")
            .setStringParam("type", type.name)
            .log()
    }

    private fun sendTunnelState(
        event: String,
        state: TunnelState,
        mandatory: Boolean
    ) = sendTunnelEvent(event, tunnelStateToString(state), mandatory)

    private fun sendAuthEvent(event: String) {
        analyticsManager.clickEvent(event).log()
    }

    /**
     * DNS service states reuse the tunnel event shape, so their state is sent under the
     * tunnel_state key too.
     */
    private fun sendDnsState(event: String, state: ServiceState, mandatory: Boolean) =
        sendTunnelEvent(event, stateToString(state), mandatory)

    private fun sendBrokenEvent(event: String) {
        analyticsManager.errorEvent(event).log()
    }

    private fun sendTunnelEvent(
        event: String,
        state: String,
        mandatory: Boolean,
    ) {
        analyticsManager.clickEvent(event)
            .setStringParam("tunnel_state", state)
            .addBooleanParam("mandatory", mandatory)
            .log()
    }

    private fun stateToString(state: ServiceState): String {
        // As a return expression without an else branch, this must cover every ServiceState value
        // to compile.
        return when (state) {
            ServiceState.STOPPED -> "stopped"
            ServiceState.STARTING -> "starting"
            ServiceState.STARTED -> "started"
            ServiceState.STOPPING -> "stopping"
        }
    }

    private fun errorToString(error: SnackbarErrorType): String {
        return when (error) {
            SnackbarErrorType.SSL -> "cert_pinning_violation"
            SnackbarErrorType.NETWORK -> "network"
            SnackbarErrorType.API -> "broken_document"
            else -> {
                Timber.e(IllegalArgumentException("Missing analytics event for snackbar error"))
                ""
            }
        }
    }

    private fun tunnelStateToString(state: TunnelState): String {
        // Like stateToString, this must name every TunnelState value because it has no else
        // branch.
        return when (state) {
            TunnelState.DOWN -> "down"
            TunnelState.UP -> "up"
            TunnelState.BYPASS -> "bypass"
            TunnelState.UNKNOWN -> "unknown"
        }
    }

}

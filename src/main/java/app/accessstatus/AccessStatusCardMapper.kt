/*
 * Builds the access status card's display state from two inputs: the tunnel state from the
 * controller and whether the authentication policy is enabled in the capabilities. createUiState
 * reads both once and passes them to the private mappers. Each mapper picks one enum for one part
 * of the card, so all parts of a result agree on the same snapshot. Only the description also
 * depends on the screen density, read from resources.
 */
package app.accessstatus

import android.content.res.Resources
import app.accessstatus.AccessStatusCardUiState.Background
import app.accessstatus.AccessStatusCardUiState.Button
import app.accessstatus.AccessStatusCardUiState.Description
import app.accessstatus.AccessStatusCardUiState.Image
import capabilities.CapabilitiesRepository
import tunnel.TunnelController
import tunnel.TunnelState

open class AccessStatusCardMapper(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val wgVpnController: TunnelController,
    private val resources: Resources
) {

    /**
     * Each call queries the controller and the repository again and caches nothing, so two calls
     * can differ if the tunnel changes in between.
     */
    open fun createUiState(): AccessStatusCardUiState {
        val tunnelState = wgVpnController.getState()
        val authPolicy =
            serviceCapabilitiesRepository.getCapabilities().authentication.policy.isEnabled

        return AccessStatusCardUiState(
            background = mapBackground(tunnelState, authPolicy),
            subtitle = mapSubtitle(tunnelState),
            description = mapDescription(tunnelState),
            image = Image(
                pulsability = mapImagePulsability(tunnelState),
                icon = mapImageLock(tunnelState)
            ),
            button = Button(
                visibility = mapButtonVisibility(tunnelState, authPolicy),
                state = mapButtonState(tunnelState, authPolicy),
                background = mapButtonBackground(tunnelState, authPolicy)
            )
        )
    }

    private fun mapBackground(tunnelState: TunnelState, authPolicy: Boolean): Background {
        return when {
            // Order matters here: DOWN with the policy enabled must reach FAILURE before the next
            // branch turns DOWN into DISABLED. UNKNOWN without the policy falls through to
            // SUCCESS, and so does UP in every case.
            listOf(TunnelState.UNKNOWN, TunnelState.DOWN).contains(tunnelState) && authPolicy -> Background.FAILURE
            tunnelState == TunnelState.BYPASS || tunnelState == TunnelState.DOWN -> Background.DISABLED
            else -> Background.SUCCESS
        }
    }

    private fun mapSubtitle(tunnelState: TunnelState): AccessStatusCardUiState.Subtitle {
        return when (tunnelState) {
            TunnelState.UP -> AccessStatusCardUiState.Subtitle.ACCESS_ON
            TunnelState.BYPASS -> AccessStatusCardUiState.Subtitle.NOT_ROUTING
            else -> AccessStatusCardUiState.Subtitle.ACCESS_OFF
        }
    }

    private fun mapDescription(tunnelState: TunnelState): Description {
        val displayMetrics = resources.displayMetrics

        // Descriptions are not shown on low density displays
        if (displayMetrics.densityDpi <= 240) {
            return Description.EMPTY
        }

        return when (tunnelState) {
            TunnelState.UP -> Description.ACTIVE
            TunnelState.BYPASS -> Description.ACCESS_NOT_ROUTING
            TunnelState.DOWN -> Description.INACTIVE
            else -> Description.EMPTY
        }
    }

    /**
     * Only UP is static; every other state, UNKNOWN included, pulses.
     */
    private fun mapImagePulsability(tunnelState: TunnelState): Image.Pulsability {
        return when (tunnelState) {
            TunnelState.UP -> Image.Pulsability.STATIC
            else -> Image.Pulsability.PULSABLE
        }
    }

    private fun mapImageLock(tunnelState: TunnelState): Image.IconState {
        return when (tunnelState) {
            TunnelState.UP -> Image.IconState.LOCKED
            else -> Image.IconState.UNLOCKED
        }
    }

    private fun mapButtonVisibility(
        tunnelState: TunnelState,
        authPolicy: Boolean
    ): Button.ButtonVisibility {
        // DOWN and UNKNOWN make the button pulse whatever the policy.
        val failureState = listOf(TunnelState.DOWN, TunnelState.UNKNOWN).contains(tunnelState)

        return when {
            // This branch is checked first so that UP with the policy hides the button, while UP
            // without the policy falls to STATIC. For example, BYPASS with the policy gives
            // PULSABLE and BYPASS without it gives STATIC.
            tunnelState == TunnelState.UP && authPolicy -> Button.ButtonVisibility.INVISIBLE
            (tunnelState == TunnelState.BYPASS && authPolicy) || failureState -> Button.ButtonVisibility.PULSABLE
            else -> Button.ButtonVisibility.STATIC
        }
    }

    private fun mapButtonState(tunnelState: TunnelState, authPolicy: Boolean): Button.ButtonState {
        return when {
            // UP wins before the policy is looked at. The mandatory variant applies only to BYPASS
            // with the policy enabled, so the two BYPASS branches must stay in this order.
            tunnelState == TunnelState.UP -> Button.ButtonState.ACCESS_ON
            tunnelState == TunnelState.BYPASS && authPolicy -> Button.ButtonState.ACCESS_NOT_ROUTING_MANDATORY
            tunnelState == TunnelState.BYPASS -> Button.ButtonState.ACCESS_NOT_ROUTING
            else -> Button.ButtonState.ACCESS_OFF
        }
    }

    private fun mapButtonBackground(
        tunnelState: TunnelState,
        authPolicy: Boolean
    ): Button.ButtonBackground {
        // UP always gets INVERSE, and BYPASS gets it only when the policy is off. DOWN, UNKNOWN
        // and BYPASS with the policy on all get TRANSPARENT.
        if (tunnelState == TunnelState.UP || (tunnelState == TunnelState.BYPASS && !authPolicy)) {
            return Button.ButtonBackground.INVERSE
        }

        return Button.ButtonBackground.TRANSPARENT
    }
}

/*
 * Turns the badge's internal state, a sign-in flag set by callers and the NFC adapter's on/off
 * state into what the badge screen shows. The NFC state comes from a callback flow that sends the
 * current adapter state, then follows change broadcasts, and unregisters its receiver once
 * collection stops.
 */
package uistate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import com.galnovel.badge.data.state.BadgeInternalState
import com.galnovel.badge.receiver.BroadcastReceiverRegistrationManager
import com.galnovel.interfaces.badge.NfcState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import r7.InternalStateHolder
import uimodel.BadgeUiState

/**
 * The badge screen's state, from the badge's state, whether a sign-in for it runs, and the NFC
 * adapter's state, which the NFC-state receiver follows while the screen observes it.
 */
internal class BadgeScreenUiStateProvider(
    private val context: Context,
    private val internalStateHolder: InternalStateHolder,
    private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager,
) {
    private val authenticating = MutableStateFlow(false)

    fun setAuthenticating(authenticating: Boolean) {
        this.authenticating.value = authenticating
    }

    /**
     * combine emits once all three flows have a value, then on each change of any; activated
     * credentials with NFC off give ConditionalAction(false).
     */
    fun observeUiState(): Flow<BadgeUiState> =
        combine(internalStateHolder.stateFlow, authenticating, nfcState()) { state, authenticating, nfcState ->
            when (state) {
                // Both states before credentials show the sign-in button, busy only while a
                // sign-in runs; states not listed below show it busy regardless.
                BadgeInternalState.CLIENT_NOT_CREATED, BadgeInternalState.CLIENT_CREATED ->
                    BadgeUiState.StartAuthenticationAction(inProgress = authenticating)
                BadgeInternalState.CREDENTIALS_ACTIVATED -> BadgeUiState.ConditionalAction(condition = nfcState == NfcState.ON)
                BadgeInternalState.CREDENTIALS_REFRESHING -> BadgeUiState.RefreshAction
                BadgeInternalState.CREDENTIALS_REVOKED -> BadgeUiState.RemoveBadgeAction
                else -> BadgeUiState.StartAuthenticationAction(inProgress = true)
            }
        }

    private fun nfcState(): Flow<NfcState> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val adapterState = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                // Only STATE_ON counts as on; turning on, turning off and a missing extra, read as
                // STATE_OFF, give OFF.
                trySend(if (adapterState == NfcAdapter.STATE_ON) NfcState.ON else NfcState.OFF)
            }
        }
        // Sent before registering so combine gets an NFC value without waiting for a broadcast; a
        // device with no adapter reads as OFF.
        trySend(if (NfcAdapter.getDefaultAdapter(context)?.isEnabled == true) NfcState.ON else NfcState.OFF)
        broadcastReceiverRegistrationManager.registerReceiver(BroadcastReceiverRegistrationManager.ReceiverType.NFC_STATE,
            receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED)
        awaitClose { broadcastReceiverRegistrationManager.unregisterReceivers(BroadcastReceiverRegistrationManager.ReceiverType.NFC_STATE) }
    }
}

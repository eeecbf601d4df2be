/*
 * Collects four flows from the view model, and any change recomposes the screen. The UI state
 * picks the status text, the main button's label and whether it is enabled, and whether refresh
 * and remove appear. The dialog type decides whether an alert is shown. A navigation value goes to
 * onEvent once per distinct value. Three private mappers turn each state or dialog type into a
 * string id.
 */
package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnovel.android.R
import com.galnovel.badge.presentation.control.BadgeControlViewModel
import com.galnovel.badge.presentation.control.composables.BadgeDialogType
import uimodel.BadgeUiState

/**
 * The badge screen: the badge's card with the user's name and the badge's state, the button of
 * the state's action, refresh and removal for an active badge, and the dialogs that the view
 * model asks for. Navigation requests go to onEvent.
 */
@Composable
internal fun BadgeControlScreen(
    onEvent: (BadgeControlViewModel.Navigation) -> Unit,
    viewModel: BadgeControlViewModel = viewModel(),
) {
    // Delegating to collectAsState makes each read below track its flow, so a new value recomposes
    // this function.
    val uiState by viewModel.uiState.collectAsState()
    val cardDetails by viewModel.cardDetails.collectAsState()
    val dialogType by viewModel.dialogType.collectAsState()
    val navigation by viewModel.navigation.collectAsState()
    // Keyed on the value, the effect calls onEvent once when a new navigation appears and not
    // again on recomposition; a null value launches nothing.
    navigation?.let { LaunchedEffect(it) { onEvent(it) } }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            TextButton(onClick = viewModel::onBackPressed) { Text(stringResource(R.string.badge_close)) }
            Text(stringResource(R.string.badge_title), style = MaterialTheme.typography.headlineSmall)
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // A null name falls back to the unknown-user text.
                    Text(cardDetails.name ?: stringResource(R.string.badge_unknown_user), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(statusText(uiState)))
                }
            }
            // The button is disabled while refreshing and while authentication is in progress. For
            // any other state the cast gives null, and null != true is true. For example,
            // ConditionalAction casts to null, so the button is enabled.
            Button(onClick = { viewModel.onBadgeAction(uiState) }, enabled = uiState !is BadgeUiState.RefreshAction &&
                    (uiState as? BadgeUiState.StartAuthenticationAction)?.inProgress != true, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(actionText(uiState)))
            }
            // Refresh and remove are offered only in ConditionalAction, whether its condition is
            // true or false.
            if (uiState is BadgeUiState.ConditionalAction) {
                TextButton(onClick = viewModel::onRefreshRequested) { Text(stringResource(R.string.badge_refresh)) }
                TextButton(onClick = viewModel::onRemoveBadgeRequested) { Text(stringResource(R.string.badge_remove)) }
            }
            // With debug on, the state's toString is shown under the controls.
            if (viewModel.isDebugEnabled) {
                Text(uiState.toString(), style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    // NONE means no dialog. Any other type shows one whose OK calls onDialogConfirmed and whose
    // outside dismissal calls onDialogDismissed. Only REMOVE_BADGE adds a Cancel button.
    if (dialogType != BadgeDialogType.NONE) {
        AlertDialog(
            onDismissRequest = viewModel::onDialogDismissed,
            confirmButton = { TextButton(onClick = viewModel::onDialogConfirmed) { Text(stringResource(R.string.badge_ok)) } },
            dismissButton = if (dialogType == BadgeDialogType.REMOVE_BADGE) {
                { TextButton(onClick = viewModel::onDialogDismissed) { Text(stringResource(R.string.badge_cancel)) } }
            } else null,
            text = { Text(stringResource(dialogText(dialogType))) },
        )
    }
}

/**
 * ConditionalAction's condition picks between the active and NFC-off texts, and Idle shows the
 * loading text.
 */
private fun statusText(uiState: BadgeUiState): Int = when (uiState) {
    is BadgeUiState.StartAuthenticationAction -> if (uiState.inProgress) R.string.badge_status_creating else R.string.badge_status_none
    is BadgeUiState.ConditionalAction -> if (uiState.condition) R.string.badge_status_active else R.string.badge_status_nfc_off
    BadgeUiState.RefreshAction -> R.string.badge_status_refreshing
    BadgeUiState.RemoveBadgeAction -> R.string.badge_status_revoked
    BadgeUiState.Idle -> R.string.badge_status_loading
}

/**
 * Idle reuses the loading text as the button label. The enabled check lets the button be pressed
 * then, which passes Idle to onBadgeAction.
 */
private fun actionText(uiState: BadgeUiState): Int = when (uiState) {
    is BadgeUiState.StartAuthenticationAction -> R.string.badge_create
    is BadgeUiState.ConditionalAction -> if (uiState.condition) R.string.badge_done else R.string.badge_turn_on_nfc
    BadgeUiState.RefreshAction -> R.string.badge_refresh
    BadgeUiState.RemoveBadgeAction -> R.string.badge_remove
    BadgeUiState.Idle -> R.string.badge_status_loading
}

private fun dialogText(dialogType: BadgeDialogType): Int = when (dialogType) {
    BadgeDialogType.CREATE_BADGE_FAILED -> R.string.badge_dialog_create_failed
    BadgeDialogType.REMOVE_BADGE -> R.string.badge_dialog_remove
    BadgeDialogType.REMOVE_BADGE_SUCCESS -> R.string.badge_dialog_removed
    BadgeDialogType.REFRESH_BADGE_FAILED -> R.string.badge_dialog_refresh_failed
    BadgeDialogType.RISK_SCORE_EXCEEDED -> R.string.badge_dialog_risk
    // The dialog is built only for other types, so NONE's text is never shown; its branch keeps
    // the when exhaustive.
    BadgeDialogType.NONE -> R.string.badge_ok
}

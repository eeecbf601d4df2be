package uimodel

/**
 * What the badge screen shows, named by the action that its button takes.
 */
sealed class BadgeUiState {
    /** Nothing known yet. */
    data object Idle : BadgeUiState()

    /** No badge: the button signs in to create one; inProgress while that runs. */
    data class StartAuthenticationAction(val inProgress: Boolean) : BadgeUiState()

    /** The badge's credentials are being refreshed. */
    data object RefreshAction : BadgeUiState()

    /** The badge was revoked: the button removes it. */
    data object RemoveBadgeAction : BadgeUiState()

    /** The badge is active: with NFC on (condition) the button closes the screen, else it opens NFC settings. */
    data class ConditionalAction(val condition: Boolean) : BadgeUiState()
}

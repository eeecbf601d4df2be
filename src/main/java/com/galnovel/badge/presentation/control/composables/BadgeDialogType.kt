/*
 * Lists the kinds of badge dialog a screen can pick, plus NONE.
 */
package com.galnovel.badge.presentation.control.composables

enum class BadgeDialogType {
    CREATE_BADGE_FAILED,
    REMOVE_BADGE,
    REMOVE_BADGE_SUCCESS,
    REFRESH_BADGE_FAILED,
    RISK_SCORE_EXCEEDED,
    NONE,
}

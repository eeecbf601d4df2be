/*
 * Single entry point the deauth screen uses to reset the account for a given reason.
 */
package com.galnovel.enrollment.deactivation.presentation

import app.reset.ResetReason

interface DeauthPresenter {
    fun resetAccount(cause: ResetReason)
}

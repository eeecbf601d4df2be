/*
 * Runs the account reset in the coroutine scope it is given. It shows the deauth message, asks the
 * remote fetcher to deactivate for the cause, and then sends the user onward whether the fetch
 * succeeded or not.
 */
package com.galnovel.enrollment.deactivation.presentation

import activation.error.ActivationErrorFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import remote.RemoteFetcher
import app.reset.ResetReason

class DeauthPresenterImpl(
    private val view: DeauthActivityView,
    private val deactivator: RemoteFetcher,
    private val activationExceptionProvider: ActivationErrorFactory,
    private val coroutineScope: CoroutineScope
) : DeauthPresenter {

    override fun resetAccount(cause: ResetReason) {
        coroutineScope.launch {
            try {
                view.showDeauthMessage()
                deactivator.fetch(cause)
            } catch (e: Exception) {
                // A failed fetch still moves on below; cancellation keeps propagating.
                if (e is CancellationException) throw e
            } finally {
                // The finally block runs after success, after an ordinary failure and after
                // cancellation. ADMIN_REMOVED_DEVICE shows the admin-removed error, and every
                // other cause opens the next screen.
                when (cause) {
                    ResetReason.ADMIN_REMOVED_DEVICE -> {
                        val exception = activationExceptionProvider.adminRemovedError()
                        view.showActivationError(exception)
                    }
                    else ->
                        view.openNextScreen()
                }
            }
        }
    }
}

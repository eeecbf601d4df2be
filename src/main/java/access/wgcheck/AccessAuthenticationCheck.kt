/*
 * Decides whether authentication passes by asking a remote checker first, within a 10-second
 * limit, and using the locally cached flag when the remote answer is null or the limit is hit. The
 * resulting Boolean becomes PASSED or FAILED, and a FAILED result also logs an analytics event.
 */
package access.wgcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import omd.log.LogCategory
import app.logging.Logger
import auth.state.AsyncAuthCheck
import auth.state.AuthStatus
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class AccessAuthenticationCheck(
    private val authStateProvider: AuthStatus,
    private val authStateRemoteRetriever: AsyncAuthCheck,
    private val analyticsManager: AnalyticsLogger
) : ConnectivityCheckWithoutDataPerformable {

    /**
     * Reports 10,100 ms, which is 100 ms more than the limit put on the remote call itself.
     */
    override val timeoutMillis: Long
        get() = Companion.REMOTE_CALL_TIMEOUT_MILLIS + 100

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        return try {
            withTimeout(Companion.REMOTE_CALL_TIMEOUT_MILLIS) {
                val remoteState = authStateRemoteRetriever.checkAuthentication()
                val authState = remoteState ?: readLocalAuthState()
                authState
            }
        } catch (timeout: TimeoutCancellationException) {
            // Only a timeout is caught here; any other exception from the remote call propagates
            // out of this method.
            Logger.verbose(LogCategory.CC, "Check timed out")
            readLocalAuthState()
        }.check()
    }

    private fun readLocalAuthState() = authStateProvider.isAuthenticated
        .also { state ->
            Logger.assertion(LogCategory.CC, "Authentication state from local cache: [authenticated: $state]")
        }

    private fun Boolean.check(): ConnectionCheckStatus {
        return if (this) {
            ConnectionCheckStatus.PASSED
        } else {
            analyticsManager.newEvent("cc_access_auth_failed").log()
            ConnectionCheckStatus.FAILED
        }
    }

    companion object {
        private const val REMOTE_CALL_TIMEOUT_MILLIS = 10_000L
    }
}

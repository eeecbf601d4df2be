/*
 * Runs one connectivity check as a small state machine and exposes its outcome as a
 * SylaTraCheckStateHolder. Each instance starts READY with a CHECKING result. transitionToRunning
 * runs the wrapped ConnectivityCheck under its own timeout, then moves to FINISHED with either the
 * check's result or a FAILED result. RUNNING and FINISHED can only go back to READY, which resets
 * the result, so a finished check must be readied again before it can run. Any move that
 * transitionTo does not list is logged as an error and leaves the state and result unchanged.
 */
package app.sylatra

import app.coroutines2.withForcedTimeout
import app.logging.Logger
import app.network6.StringIds
import com.galnovel.commons.coroutines.BlockingTimeoutException
import java.util.concurrent.CancellationException
import omd.log.LogCategory

abstract class ConnectionCheck(
    private val check: ConnectivityCheck
) {
    open suspend fun transitionToReady() = transitionTo(CheckState.READY)

    open suspend fun transitionToRunning() = transitionTo(CheckState.RUNNING)

    abstract val viewId: Int
    abstract val labelId: Int
    abstract val checkName: String

    /**
     * Holds CHECKING from initialize until a run completes, so getResult shows a finished value
     * only after moveToRunning assigns it.
     */
    private lateinit var result: SylaTraCheckStateHolder

    private lateinit var currentState: CheckState

    /**
     * Runs in the constructor, so currentState and result are set before transitionTo or getResult
     * can read these lateinit fields.
     */
    init {
        initialize()
    }

    open fun getResult(): SylaTraCheckStateHolder = result

    private fun logInvalidTransition(newState: CheckState) {
        val exception = UnsupportedOperationException("Check cannot move from $currentState to $newState.")
        Logger.errorWithThrowable(LogCategory.CC, exception, "Unable to transition check state.")
    }

    private suspend fun transitionTo(newState: CheckState) {
        Logger.verbose(LogCategory.CC, "'${checkName}' moves from $currentState to $newState")

        // A request for the current state does nothing, so calling transitionToRunning on a check
        // that is already RUNNING does not start a second run.
        if (currentState == newState)
            return

        when (currentState) {
            CheckState.READY -> when (newState) {
                CheckState.RUNNING -> moveToRunning()
                else -> logInvalidTransition(newState)
            }
            CheckState.RUNNING -> when (newState) {
                CheckState.FINISHED -> finish()
                CheckState.READY -> initialize()
                else -> logInvalidTransition(newState)
            }
            CheckState.FINISHED -> when (newState) {
                CheckState.READY -> initialize()
                else -> logInvalidTransition(newState)
            }
        }
    }

    private fun finish() {
        setState(CheckState.FINISHED)
    }

    private fun initialize() {
        setState(CheckState.READY)
        result = SylaTraCheckStateHolder(ConnectionCheckStatus.CHECKING)
    }

    private suspend fun moveToRunning() {
        setState(CheckState.RUNNING)
        try {
            val finishedState = withForcedTimeout(check.timeoutMillis) {
                Logger.verbose(LogCategory.CC, "'${checkName}' starts with timeout of ${check.timeoutMillis} ms")
                check.performCheck()
            }
            // currentState is RUNNING here, so this goes through finish(). The result is assigned
            // only after the state is FINISHED.
            transitionTo(CheckState.FINISHED)
            result = finishedState
        } catch (exception: BlockingTimeoutException) {
            Logger.verbose(LogCategory.CC, "'${checkName}' timed out after ${check.timeoutMillis} ms")
            Logger.verbose(LogCategory.CC, "Result set to ${ConnectionCheckStatus.FAILED}")
            transitionTo(CheckState.FINISHED)
            // A timeout reports FAILED with the default check error code instead of any result
            // from the check itself.
            result =
                    SylaTraCheckStateHolder(ConnectionCheckStatus.FAILED, ErrorCodeResult(StringIds.check_error_default))
        } catch (exception: CancellationException) {
            // The cancellation is swallowed and the current result is kept.
            Logger.verbose(LogCategory.CC, "'${checkName}' canceled, not changing the result ($result)")
        }
    }

    private fun setState(state: CheckState) {
        currentState = state
    }

    private enum class CheckState {
        READY,
        RUNNING,
        FINISHED
    }
}

/*
 * Runs a list of connection checks one after another on a background dispatcher, reporting each
 * finished check's index through notifyState, then reporting one overall status built from all
 * their results. The launched parent job is kept so that cancelChecks can stop the sequence
 * between or during checks. resetChecks instead returns each check to ready synchronously,
 * notifies every index and republishes the summary.
 */
package app.sylatra

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ConnChecksManager(
    val checks: List<ConnectionCheck>,
    private val notifyState: (Int) -> Unit,
    private val updateSummaryResult: (ConnectionCheckStatus) -> Unit,
) {

    private var job: Job? = null

    fun cancelChecks() {
        job?.cancel()
    }

    private fun computeSummary(): ConnectionCheckStatus {
        return when {
            // Priority order is CHECKING, then FAILED, then WARNING; for example, results PASSED,
            // WARNING, FAILED give FAILED, and an empty list gives PASSED.
            checks.any { it.getResult().state == ConnectionCheckStatus.CHECKING } -> ConnectionCheckStatus.CHECKING
            checks.any { it.getResult().state == ConnectionCheckStatus.FAILED } -> ConnectionCheckStatus.FAILED
            checks.any { it.getResult().state == ConnectionCheckStatus.WARNING } -> ConnectionCheckStatus.WARNING
            else -> ConnectionCheckStatus.PASSED
        }
    }

    private fun publishSummary() {
        updateSummaryResult(computeSummary())
    }

    fun createChecksJob(
        mainDispatcher: CoroutineDispatcher,
        defaultDispatcher: CoroutineDispatcher
    ) {
        job = CoroutineScope(mainDispatcher).launch {
            checks.forEachIndexed { index, check ->
                val job: Job = launch(defaultDispatcher) {
                    check.transitionToRunning()
                }
                // Joining before the next iteration makes checks run strictly in sequence, never
                // overlapping.
                job.join()
                if (isActive) {
                    // this will notify only when the job wasn't cancelled and hasn't failed
                    notifyState(index)
                } else {
                    return@launch
                }
            }
            if (isActive) {
                publishSummary()
            }
        }
    }


    fun resetChecks() {
        checks.forEachIndexed { index, check ->
            runBlocking {
                check.transitionToReady()
            }
            notifyState(index)
        }
        publishSummary()
    }



}

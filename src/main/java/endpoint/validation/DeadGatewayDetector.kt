/*
 * Watches a tunnel for a dead gateway by running traffic checks and turning their results into
 * listener calls. startDetection starts a loop that checks every checkIntervalMs, starts the probe
 * and registers this object for network events. Each onEndpointReady or onEndpointLost event runs
 * one immediate check: it stops the loop, checks, reports, then restarts the loop. stopDetection
 * cancels both jobs, unregisters and stops the probe.
 */
package endpoint.validation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.logging.Logger
import omd.log.LogCategory
import java.util.concurrent.CancellationException
import tunnel.activity.TrafficActivityResult
import tunnel.activity.WgTunnelTrafficDetector

class DeadGatewayDetector(
    private val dispatcher: CoroutineDispatcher,
    private val tunnelTrafficDetector: WgTunnelTrafficDetector,
    private val networkChangeCallback: EndpointStateListener
) : EndpointStateCallback {

    /**
     * While null, SUCCESS is still logged but every other result is dropped.
     */
    var listener: EndpointValidationListener? = null
    private var connectivityCheckJob: Job? = null
    /**
     * Null means no loop is running, which launchPeriodicChecks tests before starting one.
     */
    private var periodicJob: Job? = null
    /**
     * The loop waits this long before each check, so its first check runs 30 s after it starts.
     */
    val checkIntervalMs = 30_000L

    override fun onEndpointReady() = runSingleCheck()

    override fun onEndpointLost() = runSingleCheck()

    private fun cancelPeriodicJob(reason: String) {
        periodicJob?.cancel(CancellationException(reason))
        periodicJob = null
    }

    /**
     * Each result leads to at most one listener call, and values not matched here are ignored.
     */
    private fun handleCheckResult(result: TrafficActivityResult) {
        when(result) {
            TrafficActivityResult.SUCCESS -> {
                Logger.warn(LogCategory.WG, "Tunnel activity detected")
            }
            TrafficActivityResult.OBSOLETE_ENDPOINT_IP -> {
                listener?.onRestartNecessary()
            }
            TrafficActivityResult.NO_CONNECTIVITY -> {
                listener?.onConnectivityDown()
            }
            TrafficActivityResult.INACTIVE_TUNNEL -> {
                listener?.onTunnelInactive()
            }
            else -> {
                // Do nothing as the checks will continue running in the background.
            }
        }
    }

    private fun runSingleCheck() {
        // Only the newest single check may report, because a cancelled older one fails its
        // isActive test.
        connectivityCheckJob?.cancel(CancellationException("New check is about to start"))
        connectivityCheckJob = CoroutineScope(dispatcher).launch {
            // Cancel the periodic check and wait for that operation to finish
            periodicJob?.cancel(CancellationException("Running a single check"))
            // Joining lets the loop's cancellation handler set periodicJob to null first, so
            // launchPeriodicChecks below restarts the loop instead of skipping it.
            periodicJob?.join()

            Logger.warn(LogCategory.WG, "=== Starting a single traffic check ===")
            val startTime = System.currentTimeMillis()
            val result = tunnelTrafficDetector.detectCurrentTrafficActivity()
            // A check cancelled during detection drops its result and leaves restarting the loop
            // to the newer check.
            if (isActive) {
                handleCheckResult(result)
                launchPeriodicChecks()
            }
            val endTime = System.currentTimeMillis()

            Logger.warn(LogCategory.WG, "Single check took ${endTime - startTime} ms")
            Logger.warn(LogCategory.WG, "=== Single traffic check finished ===")

            connectivityCheckJob = null
        }
    }

    private fun launchPeriodicChecks() {
        if (periodicJob == null) {
            Logger.verbose(LogCategory.WG, "Starting periodic checks")
            // Runs until it is cancelled or a check throws.
            periodicJob = CoroutineScope(dispatcher).launch {
                try {
                    while (true) {
                        Logger.warn(LogCategory.WG, "waiting...")
                        delay(checkIntervalMs)
                        Logger.warn(LogCategory.WG, "=== Starting a periodic check ===")
                        val startTime = System.currentTimeMillis()

                        val result = tunnelTrafficDetector.detectNetworkTrafficActivity()

                        val endTime = System.currentTimeMillis()
                        Logger.warn(LogCategory.WG, "Tunnel activity check took ${endTime - startTime} ms")
                        // Check if the coroutine was cancelled after reading the detection result.
                        if (isActive) handleCheckResult(result)

                        Logger.warn(LogCategory.WG, "=== Periodic check finished ===")
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) {
                        Logger.assertion(LogCategory.WG, "Periodic Dead gateway detection " +
                                "cancelled. ${e.message}")
                        // The field is cleared only while it still points at this job, so a loop
                        // started meanwhile is kept; rethrowing ends the coroutine as cancelled.
                        if (periodicJob === coroutineContext[Job]) periodicJob = null
                        throw e
                    } else {
                        Logger.assertionWithThrowable(LogCategory.WG, e,
                            "Periodic Dead gateway detection dead."
                        )
                        // Any other error ends the loop, and the null lets the next single check
                        // or startDetection launch a new one.
                        periodicJob = null
                    }
                }
            }
        }
    }

    /**
     * Registering last means network events start triggering single checks only after the loop and
     * probe are running.
     */
    fun startDetection() {
        Logger.verbose(LogCategory.WG, "Starting Connectivity Detection")
        launchPeriodicChecks()
        tunnelTrafficDetector.startConnectivityProbe()
        networkChangeCallback.onEndpointStateUpdated(this)
    }

    /**
     * Both monitors in this package drop their callback in onEndpointChanged, so no new single
     * checks are triggered after this.
     */
    fun stopDetection() {
        Logger.verbose(LogCategory.WG, "Stopping Connectivity Detection")
        cancelPeriodicJob("Detection stopped by consumer")
        networkChangeCallback.onEndpointChanged()
        tunnelTrafficDetector.stopConnectivityProbe()
        connectivityCheckJob?.cancel(CancellationException("Detection stopped by consumer"))
    }

    companion object
}

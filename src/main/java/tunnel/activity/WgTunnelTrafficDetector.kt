/*
 * Decides whether a WireGuard tunnel is passing traffic by sending traffic through it and
 * comparing backend statistics before and after. When the tunnel looks dead, it probes public
 * connectivity and, only if that succeeds, validates the endpoint address, then maps the answers
 * to a TrafficActivityResult. lastStats is shared state: each traffic check reads it as the
 * baseline and then replaces it, so one call's snapshot becomes the next call's baseline. The
 * handshake-based entry point treats a handshake from the last two minutes as success and
 * otherwise falls back to traffic detection with retries.
 */
package tunnel.activity

import app.vpn.tunnel.WgTunnelManager
import omd.log.LogCategory
import com.wireguard.android.backend.Statistics
import connectivity.gateway.NetworkConnectivityProbeAgent
import connectivity.gateway.TunnelTrafficGenerator
import app.logging.Logger
import endpoint.validation.EndpointValidator
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.joda.time.DateTime
import vpn.wireguard.formatTunnelStats
import vpn.wireguard.getLatestHandshake

class WgTunnelTrafficDetector(
    private val backendController: WgTunnelManager,
    private val tunnelTrafficGenerator: TunnelTrafficGenerator,
    private val networkConnectivityProbeAgent: NetworkConnectivityProbeAgent,
    private val endpointValidator: EndpointValidator
) {

    /**
     * Latest statistics snapshot, null until the first refresh; it is both the baseline for the
     * next traffic comparison and the source of the handshake time.
     */
    private var lastStats: Statistics? = null

    /**
     * Runs detection once and, while the result is not SUCCESS, up to two more times 250 ms apart,
     * returning the last result, so there are at most three attempts.
     */
    private suspend fun detectActivityBasedOnTrafficWithRetry(): TrafficActivityResult {
        Logger.warn(LogCategory.WG, "Starting traffic activity detection with retries")

        var result = detectActivityBasedOnTraffic()
        Logger.warn(LogCategory.WG, "Activity detection result: $result")

        // Starts at 1 so the log numbers the retries 1 and 2, and the loop stops after count
        // reaches 3.
        var count = 1

        if (result != TrafficActivityResult.SUCCESS) {
            val maxRetries = 2
            while (count <= maxRetries) {
                delay(250)
                result = detectActivityBasedOnTraffic()
                Logger.warn(LogCategory.WG, "Traffic activity detection, attempt no.$count, result:$result")
                count++

                if (result == TrafficActivityResult.SUCCESS) {
                    break
                }
            }
        }

        Logger.warn(LogCategory.WG, "Traffic activity detection result: $result")
        return result
    }

    private suspend fun isConnectivityDetected(): Boolean {
        val result = networkConnectivityProbeAgent.probeNetwork()
        Logger.verbose(LogCategory.WG, "is connectivity detected? $result")
        return result
    }

    private suspend fun checkEndpointUpToDate() = endpointValidator.isEndpointIpValid()

    private suspend fun isTunnelActive(): Boolean {
        Logger.warn(LogCategory.WG, "Checking tunnel activity")
        // The baseline must be taken before refreshStats; refreshing first would compare the new
        // snapshot with itself, and the counters could never increase.
        val initialStats = lastStats
        val isTrafficGenerated = makeTraffic()
        refreshStats()
        return isTrafficGenerated && isTrafficIncreased(
            initialStats, lastStats
        )
    }

    private suspend fun makeTraffic(): Boolean {
        val tunnelTraffic = tunnelTrafficGenerator.generateTraffic()
        // Response codes that count as traffic passing through the tunnel
        val isUpToDateAndWorking = tunnelTraffic?.rcode in setOf(
            0,
            3
        )
        Logger.warn(LogCategory.WG, "Detected traffic activity?: $isUpToDateAndWorking")
        return isUpToDateAndWorking
    }

    private fun refreshStats() {
        Logger.warn(
            LogCategory.WG,
            "Refreshing stats (current:${lastStats?.formatTunnelStats()})"
        )
        lastStats = backendController.getStatistics()
        val newStats = lastStats?.formatTunnelStats()
        Logger.warn(LogCategory.WG, "New stats: $newStats")
    }

    fun isHandshakeRecent(): Boolean {
        Logger.warn(LogCategory.WG, "Checking last handshake")
        // Missing stats or a missing handshake fall back to 0, the epoch, which is always more
        // than two minutes old, so the check fails.
        val latestHandshake = lastStats?.getLatestHandshake() ?: 0L
        return if (DateTime.now().minusMinutes(2).isAfter(latestHandshake)) {
            Logger.assertion(
                LogCategory.WG,
                "Last handshake is older than 2 minutes! ${DateTime(latestHandshake)}"
            )
            false
        } else {
            Logger.warn(LogCategory.WG, "Last handshake was in the allowed window")
            true
        }
    }

    suspend fun detectActivityBasedOnTraffic(): TrafficActivityResult {
        Logger.verbose(LogCategory.WG, "Detecting traffic activity based on traffic")
        val tunnelActive = isTunnelActive()
        Logger.warn(LogCategory.WG, "Tunnel active: $tunnelActive")
        var publicConnectivity = false
        // Defaults to true so OBSOLETE_ENDPOINT_IP is only returned when validation actually ran
        // and failed.
        var endpointIpUpToDate = true

        if (!tunnelActive) {
            publicConnectivity = isConnectivityDetected()
            Logger.warn(LogCategory.WG, "Public connectivity detected: $publicConnectivity")
            if (publicConnectivity) {
                endpointIpUpToDate = checkEndpointUpToDate()
                Logger.warn(LogCategory.WG, "Resolved endpoint up to date?: $endpointIpUpToDate")
            }
        }

        // Order matters: with the tunnel inactive, connectivity true and an invalid endpoint the
        // result is OBSOLETE_ENDPOINT_IP; with connectivity false the endpoint is never checked
        // and the result is NO_CONNECTIVITY.
        val result = when {
            tunnelActive -> TrafficActivityResult.SUCCESS
            !endpointIpUpToDate -> TrafficActivityResult.OBSOLETE_ENDPOINT_IP
            publicConnectivity -> TrafficActivityResult.INACTIVE_TUNNEL
            else -> TrafficActivityResult.NO_CONNECTIVITY
        }
        Logger.warn(LogCategory.WG, "Tunnel activity result: $result")
        return result
    }

    suspend fun detectCurrentTrafficActivity(): TrafficActivityResult {
        Logger.warn(LogCategory.WG, "Detecting current network traffic activity")
        // Seeds a baseline; without it the first comparison treats the baseline as zero, so any
        // nonzero counters would count as an increase.
        if (lastStats == null) {
            refreshStats()
        }
        return detectActivityBasedOnTrafficWithRetry()
    }

    suspend fun detectNetworkTrafficActivity(): TrafficActivityResult {
        Logger.warn(LogCategory.WG, "Detecting network traffic activity")
        if (lastStats == null) {
            refreshStats()
        }
        // Gives the caller's coroutine a cancellation point before the handshake check and again
        // before the slower traffic detection.
        yield()
        val result = when {
            isHandshakeRecent() -> TrafficActivityResult.SUCCESS
            else -> {
                yield()
                detectActivityBasedOnTrafficWithRetry()
            }
        }
        return result
    }

    suspend fun detectTrafficActivityBasedOnTrafficAndHandshakes(): Boolean {
        Logger.warn(
            LogCategory.WG, "Detecting network traffic activity based on traffic and handshakes"
        )
        yield()
        val isTrafficGenerated = makeTraffic()
        // Stats are refreshed after traffic is sent, so the handshake check reads the post-traffic
        // snapshot rather than an older one.
        refreshStats()
        yield()
        return isTrafficGenerated && isHandshakeRecent()
    }

    /**
     * Both received and sent totals must strictly grow; a null baseline counts as 0. Example:
     * baseline rx 100, tx 50 and current rx 120, tx 50 gives false.
     */
    fun isTrafficIncreased(initialStats: Statistics?, currentStats: Statistics?) =
        currentStats != null && currentStats.totalRx() > (initialStats?.totalRx()
            ?: 0L) && currentStats.totalTx() > (initialStats?.totalTx() ?: 0L)

    /**
     * Start and stop only delegate to the probe agent; this class keeps no probing state of its
     * own.
     */
    fun startConnectivityProbe() {
        networkConnectivityProbeAgent.startProbing()
    }

    fun stopConnectivityProbe() {
        networkConnectivityProbeAgent.stopProbing()
    }

    companion object
}

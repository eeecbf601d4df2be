/*
 * Sends a captured DNS packet to the DNS+ service and turns the outcome into a Response carrying
 * either the answered packet or an error category. processPacket checks FailoverState first,
 * builds the request through RequestContextBuilder, and sendRequest maps each exception type to a
 * result. Timeouts and HTTP codes above 500 start failover, and any success resets it. Each
 * outcome also feeds ActivityTimer: success records activity, while any error asks it to stop if
 * idle.
 */
package activitytimer

import app.logging.Logger
import omd.log.LogCategory
import dns.model.NetworkInterfaceRequest
import network.dns.EvdeVelService
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as DnsPacket

open class EvdeVelRequestResolver(
    private val requestCreator: RequestContextBuilder,
    private val service: EvdeVelService,
    private val availabilityChecker: FailoverState,
    private val activityChecker: ActivityTimer
) {
    /**
     * The defaults describe a success; error responses set only result, so packet stays null.
     */
    data class Response(val packet: DnsPacket? = null, val result: Result? = Result.OK) {

        enum class Result {
            OK, ERROR_HTTP, ERROR_SSL, ERROR_OTHER
        }
    }

    private fun onServiceUnavailable() {
        availabilityChecker.startFailover()
    }

    private fun handleHttpError(e: HttpException): Response {
        Logger.errorWithThrowable(LogCategory.DNSP, e, "DNS+ not available")
        // Strictly greater than 500. A 500 response still returns ERROR_HTTP but does not start
        // failover, while 502 or 503 does.
        if (e.code() > 500) {
            onServiceUnavailable()
        }
        return Response(result = Response.Result.ERROR_HTTP)
    }

    private fun handleSslError(e: Exception): Response {
        Logger.errorWithThrowable(LogCategory.DNSP, e, "MITM, dropping packet")
        return Response(result = Response.Result.ERROR_SSL)
    }

    private fun handleHandshakeError(e: SSLHandshakeException): Response {
        // Only a certificate problem during the handshake is treated as MITM. Other handshake
        // failures become ERROR_HTTP without starting failover.
        if (e.cause is CertificateException) {
            return handleSslError(e)
        }
        return Response(result = Response.Result.ERROR_HTTP)

    }

    private suspend fun resolve(
        request: NetworkInterfaceRequest,
        packet: DnsPacket,
    ): Response {
        val dnsResponse = service.resolve(request)
        // Reached only when service.resolve returned without throwing, so one success clears the
        // failover state.
        availabilityChecker.resetFailover()
        return Response(packet.withPayload(dnsResponse.getDnsResponseBytes()), Response.Result.OK)
    }

    private suspend fun sendRequest(
        request: NetworkInterfaceRequest, packet: DnsPacket
    ): Response {
        return try {
            resolve(request, packet)
        } catch (e: HttpException) {
            handleHttpError(e)
        } catch (e: SocketTimeoutException) {
            Logger.errorWithThrowable(LogCategory.DNSP, e, "DNS+ request timed out")
            onServiceUnavailable()
            Response(result = Response.Result.ERROR_OTHER)
        } catch (e: SSLPeerUnverifiedException) {
            handleSslError(e)
        } catch (e: SSLHandshakeException) {
            handleHandshakeError(e)
        } catch (e: Exception) {
            Logger.errorWithThrowable(
                LogCategory.DNSP, e,
                "An error occurred when DNS+ request was sent"
            )
            Response(result = Response.Result.ERROR_OTHER)
        }
    }

    open suspend fun processPacket(packet: DnsPacket): Response {
        // While unavailable, the service is not called and the activity timer is left untouched.
        if (!availabilityChecker.isAvailable()) {
            Logger.verbose(LogCategory.DNSP, "DNS+ not available")
            return Response(result = Response.Result.ERROR_OTHER)
        }
        val request = requestCreator.createRequestContext(packet)
        val response = sendRequest(request, packet)
        if (response.result == Response.Result.OK) {
            activityChecker.recordActivity()
        } else {
            activityChecker.stopIfIdle()
        }
        return response
    }

    open fun setActivityListener(activityListener: ActivityListener) {
        activityChecker.setListener(activityListener)
    }
}

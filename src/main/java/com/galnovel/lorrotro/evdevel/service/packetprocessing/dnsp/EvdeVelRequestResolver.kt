/*
 * Resolves an intercepted packet through a remote query service and turns every outcome into a
 * Response. resolve checks the availability checker first, builds a request from the packet, then
 * sends it. sendRequestWithErrorHandling maps each exception type to a result code and may mark
 * the service unavailable, while a query that returns marks it available again. After each
 * attempted query the activity checker learns whether the result was OK, and addActivityListener
 * registers listeners on that same checker.
 */
package com.galnovel.lorrotro.evdevel.service.packetprocessing.dnsp

import Ge.EvdeVelActivityChecker
import Ge.EvdeVelActivityListener
import Ge.EvdeVelRequestCreator
import Ge.EvdeVelServiceAvailabilityChecker
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket
import com.galnovel.lorrotro.log.Feature
import hb.FeatureLogger
import java.net.SocketTimeoutException
import java.security.cert.CertificateException
import kotlin.coroutines.cancellation.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException
import ve.EvdeVelService
import we.EvdeVelRequest

open class EvdeVelRequestResolver(
    private val evdeVelRequestCreator: EvdeVelRequestCreator,
    private val evdeVelService: EvdeVelService,
    private val evdeVelServiceAvailabilityChecker: EvdeVelServiceAvailabilityChecker,
    private val evdeVelActivityChecker: EvdeVelActivityChecker
) {

    /**
     * Error responses leave packet null. Only a successful query fills it, and result defaults to
     * OK.
     */
    data class Response(
        val packet: IpPacket? = null,
        val result: Result? = Result.OK
    ) {
        enum class Result {
            OK, ERROR_HTTP, ERROR_SSL, ERROR_OTHER
        }
    }

    private fun markServiceUnavailable() = evdeVelServiceAvailabilityChecker.markUnavailable()

    private fun handleHttpError(e: HttpException): Response {
        FeatureLogger.error(Feature.DNSP, e, "DNS+ not available")
        // Only codes above 500 mark the service unavailable: a 503 does, while a 500 or 404 just
        // yields ERROR_HTTP.
        if (e.code() > 500) markServiceUnavailable()
        return Response(result = Response.Result.ERROR_HTTP)
    }

    /**
     * Both peer-unverified errors and certificate-caused handshake failures come here. It logs and
     * reports ERROR_SSL without changing availability.
     */
    private fun handleMitmError(e: Exception): Response {
        FeatureLogger.error(Feature.DNSP, e, "MITM, dropping packet")
        return Response(result = Response.Result.ERROR_SSL)
    }

    private fun handleSslHandshakeError(e: SSLHandshakeException): Response {
        // A handshake failure whose cause is not a CertificateException is reported as ERROR_HTTP
        // and leaves availability unchanged.
        return if (e.cause is CertificateException) {
            // MITM attack, drop the packet
            handleMitmError(e)
        } else {
            Response(result = Response.Result.ERROR_HTTP)
        }
    }

    private suspend fun sendRequest(evdeVelRequest: EvdeVelRequest, originalPacket: IpPacket): Response {
        val response = evdeVelService.query(evdeVelRequest)
        // This is reached only if query returned without throwing, so any success restores
        // availability.
        evdeVelServiceAvailabilityChecker.markAvailable()
        return Response(packet = originalPacket.withPayload(response.payload))
    }

    /**
     * Catch order matters. The two SSL exception subclasses are matched before the generic
     * Exception. CancellationException is rethrown so coroutine cancellation propagates instead of
     * being turned into ERROR_OTHER.
     */
    private suspend fun sendRequestWithErrorHandling(
            evdeVelRequest: EvdeVelRequest,
            originalPacket: IpPacket
    ): Response =
            try {
                sendRequest(evdeVelRequest, originalPacket)
            } catch (e: HttpException) {
                handleHttpError(e)
            } catch (e: SocketTimeoutException) {
                FeatureLogger.error(Feature.DNSP, e, "DNS+ request timed out")
                // A timeout marks the service unavailable, so later resolve calls skip the query
                // while isAvailable reports false.
                markServiceUnavailable()
                Response(result = Response.Result.ERROR_OTHER)
            } catch (e: SSLPeerUnverifiedException) {
                handleMitmError(e)
            } catch (e: SSLHandshakeException) {
                handleSslHandshakeError(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FeatureLogger.error(Feature.DNSP, e, "An error occurred when DNS+ request was sent")
                Response(result = Response.Result.ERROR_OTHER)
            }


    open suspend fun resolve(packet: IpPacket): Response {
        val serviceAvailable = evdeVelServiceAvailabilityChecker.isAvailable()
        // While the service is unavailable, no request is built and the activity checker is not
        // notified.
        if (!serviceAvailable) {
            FeatureLogger.info(Feature.DNSP, "DNS+ not available")
            return Response(result = Response.Result.ERROR_OTHER)
        }
        val evdeVelRequest = evdeVelRequestCreator.create(packet)
        val evdeVelResponse = sendRequestWithErrorHandling(evdeVelRequest, packet)

        // Any non-OK result, including ERROR_SSL, counts as a failed request.
        if (evdeVelResponse.result == Response.Result.OK) {
            evdeVelActivityChecker.onRequestSucceeded()
        } else {
            evdeVelActivityChecker.onRequestFailed()
        }

        return evdeVelResponse
    }

    open fun addActivityListener(activityListener: EvdeVelActivityListener) {
        evdeVelActivityChecker.addListener(activityListener)
    }
}

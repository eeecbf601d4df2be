/*
 * Resolves a captured DNS packet through resolvers supplied by DnsResolverHolder and writes the
 * answer back into a copy of the packet. resolve parses the payload into a dnsjava Message.
 * resolveWithFallback then sends it to the preferred resolver and, only if that throws, once more
 * to the default resolver; the answer's wire bytes become the new payload. Null comes back when
 * parsing fails, when no resolver is available or answers, or when both attempts throw. activate
 * and deactivate only start and stop the holder's monitoring.
 */
package activitytimer

import app.evdevel.DnsResolverHolder
import app.logging.Logger
import omd.log.LogCategory
import org.xbill.DNS.Message
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as DnsPacket
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.SocketException
import java.net.UnknownHostException

class FailoverResolver(
    private val resolverProvider: DnsResolverHolder,
) {
    private fun withResponsePayload(packet: DnsPacket, response: Message): DnsPacket {
        val responsePacket: DnsPacket = packet.withPayload(response.toWire())
        return responsePacket
    }

    private fun logFailure(e: Throwable, message: String) {
        when (e) {
            is ConnectException -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )

            is UnknownHostException -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )

            is NoRouteToHostException -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )

            is PortUnreachableException -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )

            is SocketException -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )

            else -> Logger.errorWithThrowable(
                LogCategory.DNSP, e, message
            )
        }
    }

    /**
     * Called only after the first attempt threw. A non-null retry means the default resolver
     * answered, so e is logged as the failure that was recovered from.
     */
    private fun logRetryOutcome(original: Message, retry: Message?, e: Throwable) {
        if (retry == null) {
            Logger.errorWithThrowable(
                LogCategory.DNSP, e,
                "DNS resolution for ${original.question
                    .name} using local DNS servers was unsuccessful and the second attempt resulted in no response"
            )
        } else {
            Logger.errorWithThrowable(
                LogCategory.DNSP, e,
                "DNS resolution for ${original.question
                    .name} using local DNS servers was unsuccessful, but the retry with public resolvers helped"
            )
        }
    }

    /**
     * e1 is the retry's exception and becomes the logged throwable; the first attempt's exception
     * e appears only in the message text.
     */
    private fun logBothAttemptsFailed(message: Message, e: Throwable, e1: Throwable) {
        logFailure(
            e1, "None of the two failover attempts to resolve ${message.question
                .name} were successful. First attempt ended with exception $e"
        )
    }

    // Tries the preferred resolver first; on failure retries once with the default resolver.
    private fun resolveWithFallback(message: Message): Message? {
        val firstAttempt = runCatching {
            // If getResolver returns null, the first attempt already uses the default resolver, so
            // a retry after a failure goes to that same resolver again.
            val resolver = resolverProvider.getResolver() ?: resolverProvider.getDefaultResolver()
            resolver?.send(message)
        }
        // A first attempt that returns null without throwing is returned as is, with no retry.
        // This covers both no resolver at all and no answer.
        val e = firstAttempt.exceptionOrNull() ?: return firstAttempt.getOrNull()
        return try {
            val retry = resolverProvider.getDefaultResolver()?.send(message)
            logRetryOutcome(message, retry, e)
            retry
        } catch (e1: Throwable) {
            // Both failures end here, and the caller sees only a null result.
            logBothAttemptsFailed(message, e, e1)
            null
        }
    }

    fun resolve(packet: DnsPacket): DnsPacket? {
        Logger.verbose(LogCategory.DNSP, "Sending request through failover")
        // A payload dnsjava cannot parse is logged and yields null, and no resolver is contacted.
        val request = runCatching { Message(packet.payload) }
        request.exceptionOrNull()?.let {
            Logger.errorWithThrowable(
                LogCategory.DNSP, it, "Could not create request packet using failover"
            )
        }
        return request.getOrNull()?.let { resolveWithFallback(it) }
            ?.let { withResponsePayload(packet, it) }
    }

    fun activate() {
        resolverProvider.startMonitoring()
    }

    fun deactivate() {
        resolverProvider.stopMonitoring()
    }
}

/*
 * Reads IP packets from a file descriptor in a loop on the reading dispatcher, hands each DNS
 * request to a resolver and writes any answer back to the same descriptor. start builds the reader
 * and writer from the factory, activates failover and launches the loop; stop undoes these steps.
 * Each DNS request runs in its own coroutine on the processing dispatcher. Payloads on the
 * whitelist go straight to the failover resolver. All others try the main resolver first and fall
 * back to failover unless the result is ERROR_SSL.
 */
package activitytimer

import com.galnovel.lorrotro.evdevel.service.packetprocessing.EvdeVelException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import omd.log.LogCategory
import java.io.FileDescriptor
import java.io.IOException
import java.util.concurrent.CancellationException
import org.xbill.DNS.Message
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as Packet

class EvdeVelPacketProcessor(
    private val packetProcessorFactory: PacketIoFactory,
    private val evdeVelRequestResolver: EvdeVelRequestResolver,
    private val failoverRequestResolver: FailoverResolver,
    private val evdeVelWhitelister: ApiHostFilter,
    private val readingCoroutineDispatcher: CoroutineDispatcher,
    private val packetProcessingDispatcher: CoroutineDispatcher
) {
    /**
     * These are set only in start, so calling processNextPacket, writeResponse or stop before the
     * first start throws UninitializedPropertyAccessException.
     */
    private lateinit var packetReader: PacketReader
    private lateinit var packetWriter: PacketWriter
    /**
     * This is non-null while processing runs, which is how start refuses a second start. stop sets
     * it back to null, so a later start builds a fresh reader and writer.
     */
    private var processingJob: Job? = null

    /**
     * The read loop checks this before every read; a false result ends the loop and logs why.
     */
    private fun isDescriptorValid(descriptor: FileDescriptor): Boolean {
        if (!descriptor.valid()) {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                IOException("Cannot continue packet processing"),
                "Cannot continue packet processing due to invalid file descriptor."
            )
            return false
        }
        return true
    }

    /**
     * If the failover resolver returns null, nothing is written and the request gets no answer.
     */
    private suspend fun failoverRequest(packet: Packet) {
        withContext(packetProcessingDispatcher) {
            failoverRequestResolver.resolve(packet)?.let {
                writeResponse(it)
            }
        }
    }

    /**
     * The payload is parsed as a DNS message only to log its question and id. A parse failure is
     * logged and does not stop the request.
     */
    private fun logOutgoingRequest(packet: Packet) {
        try {
            val request = Message(packet.payload)
            Logger.warn(
                LogCategory.DNSP,
                "Sending request for (${request.question}) (${request.header.id})"
            )
        } catch (exc: IOException) {
            Logger.warnWithThrowable(LogCategory.DNSP, exc, "Could not write out request")
        }
    }

    /**
     * This only logs; the packet is dropped and nothing is written back.
     */
    private fun logUnsupportedPacket(packet: Packet) {
        if (packet.isIcmp()) {
            Logger.assertionWithThrowable(
                LogCategory.DNSP,
                EvdeVelException("Icmp packet"),
                "Icmp packet was found! (hex: ${packet.hexDump()})\n${packet.toString()}"
            )
        } else {
            Logger.assertion(
                LogCategory.DNSP,
                "Unsupported protocol: $packet\nIn HEX:\n${packet.hexDump()}"
            )
        }
    }

    /**
     * A new scope is made for each request, so the read loop goes on without waiting for
     * resolution. These coroutines are not children of processingJob.
     */
    private fun processRequest(packet: Packet) {
        CoroutineScope(packetProcessingDispatcher).launch {
            logOutgoingRequest(packet)
            // The whitelist is matched against the raw payload bytes, and a match skips the main
            // resolver entirely.
            if (evdeVelWhitelister.matches(packet.payload)) {
                Logger.warn(LogCategory.DNSP, "Packet whitelisted")
                failoverRequest(packet)
            } else {
                resolveRequest(packet)
            }
        }
    }

    private suspend fun resolveRequest(packet: Packet) {
        val resolveResponse = evdeVelRequestResolver.processPacket(packet)
        // writeResponse returns Unit, so let yields a non-null value and the elvis branch runs
        // only when the response has no packet.
        resolveResponse.packet?.let {
            writeResponse(it)
        } ?: if (resolveResponse.result != EvdeVelRequestResolver.Response.Result.ERROR_SSL) {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                EvdeVelException("Packet failed over!"),
                "Packet was sent to failover"
            )
            failoverRequest(packet)
        } else {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                EvdeVelException("MITM!"),
                "Dropping packet, SSL violated"
            )
        }
    }

    /**
     * Coroutines on the processing dispatcher may call this at the same time, and they all share
     * one writer.
     */
    private fun writeResponse(packet: Packet) {
        packetWriter.writePacket(packet)
    }

    /**
     * This blocks in readPacket. A null result, from nothing read, a stopped reader or a read
     * error, is skipped silently.
     */
    fun processNextPacket() {
        val nextPacket = packetReader.readPacket()
        // Comparing with true treats a null packet as not a request, so it falls through to the
        // null check.
        if (nextPacket?.isDnsRequest() == true) {
            processRequest(nextPacket)
        } else if (nextPacket != null) {
            logUnsupportedPacket(nextPacket)
        }
    }

    fun registerActivityListener(evdeVelActivityListener: ActivityListener) {
        evdeVelRequestResolver.setActivityListener(evdeVelActivityListener)
    }

    /**
     * The first call returns the launched Job; a call while processingJob is set returns null.
     */
    fun start(fileDescriptor: FileDescriptor) = if (processingJob == null) {
        packetReader = packetProcessorFactory.createPacketReader(fileDescriptor)
        packetWriter = packetProcessorFactory.createPacketWriter(fileDescriptor)
        // Failover is activated before the loop starts, so it can serve the very first request.
        failoverRequestResolver.activate()
        CoroutineScope(readingCoroutineDispatcher).launch {
            // isActive is checked only between reads, so a blocked read goes on until it returns.
            // Closing the channel in stop makes it fail, and readBytes returns -1.
            while (isActive && isDescriptorValid(fileDescriptor)) {
                processNextPacket()
            }
        }.apply {
            // apply returns the Job itself, so start's result and processingJob are the same
            // object.
            processingJob = this
        }
    } else {
        Logger.verbose(LogCategory.DNSP, "Packet processing already started")
        null
    }

    fun stop() {
        failoverRequestResolver.deactivate()
        val exception = CancellationException("Packet processing stopped")
        // When processing never started, the safe calls skip the job and only the failover
        // deactivation takes effect.
        processingJob?.cancelChildren(exception)
        processingJob?.apply {
            // This is cleared before teardown so that start can run again afterward.
            processingJob = null
            cancel(exception)
            // Closing the reader sets its stopped flag, so the read error caused by the close is
            // not logged.
            packetReader.close()
            packetWriter.stop()
        }
    }
}

/*
 * Writes response packets to a file channel, logging each answer's DNS question and id first.
 * Writing loops until the buffer is drained, the writer is stopped or the channel closes. I/O
 * errors are logged, not thrown. stop marks the writer stopped and closes the channel, so later
 * writes do nothing.
 */
package activitytimer

import com.galnovel.lorrotro.evdevel.service.packetprocessing.EvdeVelException
import app.logging.Logger
import omd.log.LogCategory
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import org.xbill.DNS.Message
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as Packet

class PacketWriter(private val vpnOutput: FileChannel) {
    private var stopped = false

    private fun canWrite(): Boolean {
        when {
            stopped -> Logger.info(LogCategory.DNSP, "The packet writer is stopped")
            !vpnOutput.isOpen -> Logger.errorWithThrowable(
                LogCategory.DNSP,
                IllegalStateException("Vpn Output is not open"),
                "Vpn output not opened"
            )
            else -> return true
        }
        return false
    }

    private fun writeBuffer(buffer: ByteBuffer) {
        try {
            // rewind sets the position to 0 and keeps the limit, so the whole packet is sent
            // whatever position the buffer was left at.
            buffer.rewind()
            // canWrite is checked on each pass, so a stop during a write ends the loop with the
            // packet only partly sent.
            while (buffer.hasRemaining() && canWrite()) {
                vpnOutput.write(buffer)
            }
        } catch (exc: IOException) {
            Logger.errorWithThrowable(
                LogCategory.DNSP,
                EvdeVelException("Could not write packet response to VPN output", exc),
                "Error while writing packet response"
            )
        }
    }

    fun stop() {
        stopped = true
        try {
            vpnOutput.close()
        } catch (exc: IOException) {
            Logger.assertionWithThrowable(LogCategory.DNSP, exc, "Could not close vpn input")
        }
    }

    fun writePacket(responsePacket: Packet) {
        try {
            // Parsing here is only for the log line; a failure is logged and the packet is still
            // written.
            val packet = Message(responsePacket.payload)
            Logger.warn(
                LogCategory.DNSP,
                "Writing answer for (${packet.question}) (${packet.header.id})"
            )
        } catch (exc: IOException) {
            Logger.assertionWithThrowable(
                LogCategory.DNSP,
                exc,
                "Could not convert response packet"
            )
        }
        val buffer = responsePacket.buffer
        writeBuffer(buffer)
    }
}

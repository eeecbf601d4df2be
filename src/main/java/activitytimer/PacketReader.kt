/*
 * Reads one IP packet per call from a file channel into a reused buffer and parses it into a
 * Packet. After close, reads return null, and the read error that the close causes goes unlogged.
 */
package activitytimer

import omd.log.LogCategory
import app.logging.Logger
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as Packet

class PacketReader(private val vpnInput: FileChannel) {
    /**
     * Every read reuses this buffer; it is cleared first and holds at most 4500 bytes per read.
     */
    private val packetBuffer = ByteBuffer.allocate(4500)
    private var stopped: Boolean = false

    private fun canRead(): Boolean {
        when {
            stopped -> Logger.info(LogCategory.DNSP, "The packet reader is stopped")
            !vpnInput.isOpen -> Logger.errorWithThrowable(
                LogCategory.DNSP,
                IllegalStateException("Vpn Input is not open"),
                "Vpn input not opened"
            )
            else -> return true
        }
        return false
    }

    /**
     * Returns the number of bytes read, which can be 0, or -1 on end of stream or an IOException.
     */
    private fun readBytes(): Int {
        return try {
            Logger.warn(LogCategory.DNSP, "Reading...")
            packetBuffer.clear()
            vpnInput.read(packetBuffer)
        } catch (exc: IOException) {
            // After close, a failing read is expected and is not logged.
            if (!stopped) {
                Logger.assertionWithThrowable(LogCategory.DNSP, exc, "Could not read packet")
            }
            -1
        }
    }

    fun readPacket(): Packet? {
        if (canRead()) {
            readBytes().let {
                 // Only positive counts are parsed, with the count as the packet length; 0 and -1
                 // give null.
                 return if (it > 0) {
                    Packet.fromBuffer(packetBuffer, it)
                } else null
            }
        } else return null
    }

    fun close() {
        stopped = true
        try {
            vpnInput.close()
        } catch (exc: IOException) {
            Logger.assertionWithThrowable(LogCategory.DNSP, exc, "Could not close vpn input")
        }
    }
}

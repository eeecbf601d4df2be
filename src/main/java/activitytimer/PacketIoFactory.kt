/*
 * Wraps one file descriptor in an input channel for a PacketReader and an output channel for a
 * PacketWriter, so both share the descriptor.
 */
package activitytimer

import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream

class PacketIoFactory {
    fun createPacketReader(fileDescriptor: FileDescriptor) =
        FileInputStream(fileDescriptor).channel.let { PacketReader(it) }

    fun createPacketWriter(fileDescriptor: FileDescriptor) =
        FileOutputStream(fileDescriptor).channel.let { PacketWriter(it) }
}

/*
 * Renders an IPv4 packet that carries ICMP as a one-line string for logging. toString reads a
 * duplicate of the wrapped buffer from byte 0: first the IP header fields one after another, then
 * the ICMP type and code. When the type is destination unreachable, it goes on to decode the IP
 * header and the first four transport bytes quoted inside the ICMP message. The two nested enums
 * turn the raw type and code bytes into names and fall back to OTHER for values they do not list.
 */
package com.galnovel.lorrotro.evdevel.service.packets;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class IcmpPacket {

    /**
     * Holds the whole IP packet, not just the ICMP part; IpPacket.toIcmpPacket passes in its own
     * buffer object, so both views share the same bytes.
     */
    private final ByteBuffer buffer;

    public IcmpPacket(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public String toString() {
        // A duplicate shares the bytes but has its own position, so the relative reads below leave
        // the wrapped buffer's position and limit as they were; a read past the end of the packet
        // throws BufferUnderflowException.
        ByteBuffer clone = buffer.duplicate();
        clone.position(0);

        final byte ipHeader = clone.get();
        byte version = (byte) (ipHeader >> 4);
        // The low nibble is the header length in 32-bit words, shifted left by two to get bytes:
        // 0x45 gives 5 << 2 = 20. The value is only printed, and the reads below step through one
        // field at a time without skipping options, so the ICMP type is taken from offset 20.
        int headerLength = (byte) (ipHeader & 0x0f) << 2;
        short typeOfService = clone.get();
        int totalLength = Short.toUnsignedInt(clone.getShort());
        // One getInt takes identification, flags and fragment offset together as a single
        // four-byte value, matching the label printed for it.
        int identification = clone.getInt();
        short TTL = clone.get();
        short protocolNum2 = clone.get();

        // Maps the protocol number through IpPacket.Protocol: 1 gives ICMP, 6 TCP, 17 UDP and
        // anything else OTHER.
        final IpPacket.Protocol protocol = IpPacket.Protocol.valueOf(protocolNum2);
        int headerChecksum = Short.toUnsignedInt(clone.getShort());

        InetAddress sourceAddress;
        byte[] sourceAddressBuffer = new byte[4];
        clone.get(sourceAddressBuffer, 0, 4);
        try {
            sourceAddress = InetAddress.getByAddress(sourceAddressBuffer);
        } catch (UnknownHostException e) {
            Timber.e(e, "Could not parse source address");
            // A null address is printed as NaN in the string built below.
            sourceAddress = null;
        }

        InetAddress destinationAddress;
        byte[] destinationAddressBuffer = new byte[4];
        clone.get(destinationAddressBuffer, 0, 4);
        try {
            destinationAddress = InetAddress.getByAddress(destinationAddressBuffer);
        } catch (UnknownHostException e) {
            Timber.e(e, "Could not parse destination address");
            destinationAddress = null;
        }

        // The byte right after the IP header fields is the ICMP type and the next is its code;
        // get() yields a signed byte, which parse compares with the listed numbers.
        IcmpType icmpType = IcmpType.parse(clone.get());
        IcmpCodeType icmpCodeType = IcmpCodeType.parse(clone.get());

        StringBuilder stringBuilder = new StringBuilder()
                .append("version:").append(version)
                .append(", headerLength:").append(headerLength)
                .append(", typeOfService:").append(typeOfService)
                .append(", totalLength:").append(totalLength)
                .append(", identificationAndFlagsAndFragmentOffset:").append(identification)
                .append(", TTL:").append(TTL)
                .append(", protocol:").append(protocol)
                .append(",protocolNum:").append(protocolNum2)
                .append(", headerChecksum:").append(headerChecksum)
                .append(", sourceAddress:").append(sourceAddress == null ? "NaN" : sourceAddress.getHostAddress())
                .append(", destinationAddress:").append(destinationAddress == null ? "NaN" : destinationAddress.getHostAddress())
                .append(", ICMP type:").append(icmpType)
                .append(", code:").append(icmpCodeType);
        // Only destination-unreachable messages get their quoted packet decoded. Their ICMP header
        // is eight bytes (type, code, two-byte checksum, four more bytes), so six bytes remain
        // after type and code, and the three shorts below consume them.
        if (icmpType == IcmpType.DEST_UNREACHABLE) {
            // skip the rest of the ICMP header up to the embedded IP packet
            clone.getShort();
            clone.getShort();
            clone.getShort();
            byte ipHeader2 = clone.get();
            byte version2 = (byte) (ipHeader2 >> 4);
            int headerLength2 = (byte) (ipHeader2 & 0x0f) << 2;
            short typeOfService2 = clone.get();
            int totalLength2 = Short.toUnsignedInt(clone.getShort());
            int identification2 = clone.getInt();
            short TTL2 = clone.get();
            short protocolNum22 = clone.get();
            final IpPacket.Protocol protocol2 = IpPacket.Protocol.valueOf(protocolNum22);
            int headerChecksum2 = Short.toUnsignedInt(clone.getShort());
            InetAddress sourceAddress2;
            byte[] sourceAddressBuffer2 = new byte[4];
            clone.get(sourceAddressBuffer2, 0, 4);
            try {
                sourceAddress2 = InetAddress.getByAddress(sourceAddressBuffer2);
            } catch (UnknownHostException e) {
                Timber.e(e, "Could not parse source address");
                sourceAddress2 = null;
            }
            InetAddress destinationAddress2 = null;
            clone.get(sourceAddressBuffer2, 0, 4);
            try {
                destinationAddress2 = InetAddress.getByAddress(sourceAddressBuffer2);
            } catch (UnknownHostException e) {
                Timber.e(e, "Could not parse destination address");
            }
            // The quoted transport header starts with source and destination ports, read as
            // unsigned 16-bit values; the quoted IP header is read field by field in the same way
            // as the outer one, so these ports come 20 bytes after it starts.
            int sourcePort2 = Short.toUnsignedInt(clone.getShort());
            int destinationPort2 = Short.toUnsignedInt(clone.getShort());
            stringBuilder
                    .append("version2:").append(version2)
                    .append(", headerLength2:").append(headerLength2)
                    .append(", typeOfService2:").append(typeOfService2)
                    .append(", totalLength2:").append(totalLength2)
                    .append(", identificationAndFlagsAndFragmentOffset2:").append(identification2)
                    .append(", TTL2:").append(TTL2)
                    .append(", protocol2:").append(protocol2)
                    .append(",protocolNum2:").append(protocolNum22)
                    .append(", headerChecksum2:").append(headerChecksum2)
                    .append(", sourceAddress2:").append(sourceAddress2 == null ? "NaN" :  sourceAddress2.getHostAddress())
                    .append(", destinationAddress2:").append(destinationAddress2 == null ? "NaN" :  destinationAddress2.getHostAddress())
                    .append(", sourcePort:").append(sourcePort2)
                    .append(", destinationPort:").append(destinationPort2);
        }

        clone.rewind();
        return stringBuilder.toString();
    }

    /**
     * Names the ICMP code byte. The listed values are the destination-unreachable codes, and parse
     * applies them whatever the type is, so a code of 0 under any type reads as NET_UNREACHABLE.
     */
    public enum IcmpCodeType {
        NET_UNREACHABLE(0),
        HOST_UNREACHABLE(1),
        PROTOCOL_UNREACHABLE(2),
        PORT_UNREACHABLE(3),
        FRAGMENTATION_NEEDED(4),
        /**
         * 666 lies outside the signed-byte range that toString passes in, so no parsed code ever
         * matches it; it serves only as the fallback.
         */
        OTHER(666);

        private final int code;

        IcmpCodeType(int code) {
            this.code = code;
        }

        /**
         * Scans values() in order and returns the first match; an unmatched code is logged as a
         * warning and mapped to OTHER, so the result is never null.
         */
        public static IcmpCodeType parse(int codeType) {
            for (IcmpCodeType icmpCodeType : values()) {
                if (icmpCodeType.code == codeType) {
                    return icmpCodeType;
                }
            }

            Timber.w("Type for %d was not found", codeType);
            return OTHER;
        }
    }

    /**
     * Names the ICMP type byte by its number; DEST_UNREACHABLE (3) is the only one toString acts
     * on.
     */
    public enum IcmpType {
        ECHOREPLY(0),

        DEST_UNREACHABLE(3),

        SOURCE_QUENCH(4),

        REDIRECT(5),

        ECHO(8),

        TIME_EXCEEDED(11),

        PARAMETER_PROBLEM(12),

        TIMESTAMP_REQUEST(13),

        TIMESTAMP_REPLY(14),

        INFO_REQUEST(15),

        INFO_REPLY(16),

        ADDRESS(17),

        ADDRESS_REPLY(18),

        OTHER(666);

        private final int type;

        IcmpType(int type) {
            this.type = type;
        }

        /**
         * Same lookup as IcmpCodeType.parse: the first matching constant, otherwise a warning and
         * OTHER. It is package-private, so only code in this package can call it.
         */
        static IcmpType parse(int type) {
            for (IcmpType icmpType : values()) {
                if (icmpType.type == type) {
                    return icmpType;
                }
            }

            Timber.w("Type for %d was not found", type);
            return OTHER;
        }
    }
}

/*
 * Wraps an IPv4 packet carrying UDP in a heap ByteBuffer and reads or rewrites header fields at
 * fixed absolute offsets, so the buffer's position plays no part in the getters. fromBuffer copies
 * the first bytes of a received buffer into a new array. withPayload builds a reply from a packet
 * by copying the IP and UDP headers and appending new data. It then fixes the length fields, swaps
 * addresses and ports, zeroes the UDP checksum and recomputes the IP header checksum, in that
 * order. Other methods test the protocol, extract the UDP payload and format the packet for
 * logging.
 */
package com.galnovel.lorrotro.evdevel.service.packets;

import android.util.Base64;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;


public class IpPacket {

    /**
     * Byte offsets within the IPv4 header, counted from byte 0 of the buffer.
     */
    private static final int L3_HEADER_VERSION_POS = 0;
    private static final int TYPE_OF_SERVICE_POS = 1;
    private static final int TOTAL_LENGTH_POS = 2;
    private static final int L3_HEADER_IDENTIFICATION_POS = 4;
    private static final int TTL_POS = 8;
    private static final int PROTOCOL_POS = 9;
    private static final int HEADER_CHECKSUM_POS = 10;
    private static final int SOURCE_ADDRESS_POS = 12;
    private static final int DESTINATION_ADDRESS_POS = 16;
    private static final int IPV4_ADDRESS_BYTES_LENGTH = 4;
    /**
     * These are offsets inside the UDP header; they are added to getHeaderLength() to reach the
     * field in the buffer.
     */
    private static final int UPD_LENGTH_POS = 4;
    private static final int UPD_CHECKSUM_POS = 6;
    private static final int UPD_DATA_POS = 8;
    private static final int UDP_HEADER_LENGTH = 8;

    private final ByteBuffer buffer;

    private IpPacket(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Writes the IP total length as IP header + UDP header + payload, and the UDP length as UDP
     * header + payload: a 20-byte header with 30 bytes of payload gives a total of 58 and a UDP
     * length of 38. The short casts keep only the low 16 bits, so sums above 65535 wrap.
     */
    private void updateLengths(int newPayloadLength) {
        short totalLength = (short) (getHeaderLength() + newPayloadLength + UDP_HEADER_LENGTH);
        buffer.putShort(TOTAL_LENGTH_POS, totalLength);
        buffer.putShort(getHeaderLength() + UPD_LENGTH_POS, (short) (newPayloadLength + UDP_HEADER_LENGTH));
    }

    /**
     * Copies exactly length bytes from the start of the backing array, ignoring the buffer's
     * position and limit. If length exceeds the array, the copy is padded with zeros; a buffer
     * with no accessible array makes array() throw.
     */
    public static IpPacket fromBuffer(ByteBuffer buffer, final int length) {
        final byte[] clone = Arrays.copyOf(buffer.array(), length);
        return new IpPacket(ByteBuffer.wrap(clone));
    }

    /**
     * Accepts only the two address offsets; any other value throws IllegalArgumentException. Four
     * bytes are copied out of the array and returned in dotted form, or UNKNOWN if InetAddress
     * rejects them.
     */
    private String getAddress(int addressPosition) {
        switch (addressPosition) {
            case SOURCE_ADDRESS_POS:
            case DESTINATION_ADDRESS_POS:
                try {
                    InetAddress address = InetAddress.getByAddress(Arrays.copyOfRange(buffer.array(),
                            addressPosition, addressPosition + IPV4_ADDRESS_BYTES_LENGTH));
                    return address.getHostAddress();
                } catch (UnknownHostException e) {
                    Timber.e(e, "could not parse source address from packet buffer");
                    return "UNKNOWN";
                }
            default:
                throw new IllegalArgumentException("Wrong IP Header address position!");
        }
    }

    private Protocol getProtocol() {
        return Protocol.valueOf(getProtocolNum2());
    }

    // Swap source and destination addresses and ports, so the packet goes back to its sender.
    private void swapAddresses() {
        int destinationAddress = buffer.getInt(DESTINATION_ADDRESS_POS);
        int sourceAddress = buffer.getInt(SOURCE_ADDRESS_POS);
        buffer.putInt(DESTINATION_ADDRESS_POS, sourceAddress);
        buffer.putInt(SOURCE_ADDRESS_POS, destinationAddress);

        // Ports are the first four bytes after the IP header, source then destination: with a
        // 20-byte header they sit at offsets 20 and 22.
        int sourcePortPos = getHeaderLength();
        int destinationPortPos = sourcePortPos + 2;

        short sourcePort = buffer.getShort(sourcePortPos);
        short destinationPort = buffer.getShort(destinationPortPos);

        buffer.putShort(sourcePortPos, destinationPort);
        buffer.putShort(destinationPortPos, sourcePort);
    }

    // one's complement sum over the IP header (RFC 1071), leaving out the stored checksum field
    private void recalculateChecksum() {
        final int headerLength = getHeaderLength();
        int sum = 0;
        // A header holds at most 30 words of 0xFFFF (60 bytes), so the int sum cannot overflow
        // before the carries are folded.
        for (int i = 0; i < headerLength; i += 2) {
            sum += Short.toUnsignedInt(buffer.getShort(i));
        }

        sum -= Short.toUnsignedInt(buffer.getShort(HEADER_CHECKSUM_POS));

        // add carry
        while (sum >> 16 > 0) {
            // Folds carries back into the low 16 bits: 0x23456 becomes 0x3456 + 2 = 0x3458, and
            // its complement written below is 0xCBA7.
            sum = (sum & 0xFFFF) + (sum >> 16);
        }

        sum = ~sum;
        // The cast keeps only the low 16 bits of the complemented int.
        buffer.putShort(HEADER_CHECKSUM_POS, (short) sum);
    }

    /**
     * The ICMP view shares this packet's buffer, so it sees any later changes to it.
     */
    public IcmpPacket toIcmpPacket() {
        return new IcmpPacket(buffer);
    }

    /**
     *  Returns a clone IpPacket with the correct payload (byte array) set on it.
     *  The returned payload will only have the correct payload, i.e. this method does not
     *  simply append new payload but creates an entirely new IpPacket containing the header
     *  from the original IpPacket and the provided payload as new payload.
     *  Addresses and ports of the new packet are swapped and its checksums updated.
     */
    public IpPacket withPayload(final byte[] payload) {
        // This headerLength also counts the 8-byte UDP header, so with a 20-byte IP header the
        // payload starts at offset 28.
        int headerLength = this.getHeaderLength() + UPD_DATA_POS;
        ByteBuffer data = ByteBuffer.allocate(headerLength + payload.length);

        data.position(0);
        // If the source array is shorter than the headers, only the bytes that exist are copied
        // and the rest stay zero from allocate. The position jump below still places the payload
        // after the full header span.
        data.put(this.buffer.array(), 0, Math.min(headerLength, this.buffer.array().length));
        data.position(headerLength);
        data.put(payload, 0, payload.length);

        IpPacket result = new IpPacket(data);
        // The lengths are written first because total length is one of the summed header words.
        // The IP checksum is computed last so that it covers the final header, including the
        // swapped addresses.
        result.updateLengths(payload.length);
        result.swapAddresses();
        result.clearChecksum();
        result.recalculateChecksum();

        // After the puts, the result's buffer position sits at its end; getters use absolute
        // offsets and are not affected.
        return result;
    }

    /**
     * Clears the UDP checksum; zero means no UDP checksum over IPv4.
     */
    void clearChecksum() {
        buffer.putShort(getHeaderLength() + UPD_CHECKSUM_POS, (short) 0);
    }

    /**
     * The IHL nibble times four: 0x45 gives 20, the smallest valid header.
     */
    int getHeaderLength() {
        return (byte) (buffer.get(0) & 0x0F) << 2;
    }

    int getIdentification() {
        return buffer.getInt(L3_HEADER_IDENTIFICATION_POS);
    }

    public String getDigest() {
        // ByteBuffer.hashCode covers only the bytes from position to limit, so the digest depends
        // on where the position stands as well as on the content.
        return Integer.toHexString(buffer.duplicate().hashCode());
    }

    public ByteBuffer getBuffer() {
        // The duplicate shares content with this packet, so writes through it change the packet;
        // its own position and limit start as copies of this buffer's.
        return buffer.duplicate();
    }

    int getProtocolNum2() {
        return buffer.get(PROTOCOL_POS);
    }

    String getSourceAddress() {
        return getAddress(SOURCE_ADDRESS_POS);
    }

    String getDestinationAddress() {
        return getAddress(DESTINATION_ADDRESS_POS);
    }

    int getTtl() {
        return buffer.get(TTL_POS);
    }

    int getTotalLength() {
        return buffer.getShort(TOTAL_LENGTH_POS);
    }

    int getTypeOfService() {
        return buffer.get(TYPE_OF_SERVICE_POS);
    }

    int getUdpLength() {
        return buffer.getShort(getHeaderLength() + UPD_LENGTH_POS);
    }

    public byte[] getPayload() {
        int available = buffer.array().length;
        // Start and end are clamped to the array, so a UDP length field that disagrees with the
        // bytes present cannot read out of bounds, and a UDP length under 8 gives an empty result.
        // Example: a 50-byte array with a 20-byte IP header and UDP length 38 gives start 28 and
        // end min(58, 50) = 50, so 22 bytes.
        int start = Math.min(getHeaderLength() + UDP_HEADER_LENGTH, available);
        int end = Math.min(start + Math.max(getPayloadLength(), 0), available);

        return Arrays.copyOfRange(buffer.array(), start, end);
    }

    public String toBase64() {
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(this.getPayload(), Base64.NO_WRAP);
    }

    int getChecksum() {
        return buffer.getShort(HEADER_CHECKSUM_POS);
    }

    int getPayloadLength() {
        // Derived from the UDP length field rather than the buffer size, so it can be negative or
        // exceed what the array holds.
        return getUdpLength() - UDP_HEADER_LENGTH;
    }

    int getVersion() {
        return buffer.get(L3_HEADER_VERSION_POS) >> 4;
    }

    @Override
    public String toString() {
        // The payload size counts everything after the IP header, including the 8 UDP header
        // bytes.
        return "version:" + getVersion() +
                ", headerLength:" + getHeaderLength() +
                ", typeOfService:" + getTypeOfService() +
                ", totalLength:" + getTotalLength() +
                ", identificationAndFlagsAndFragmentOffset:" + getIdentification() +
                ", TTL:" + getTtl() +
                ", protocol:" + getProtocol() +
                ",protocolNum:" + getProtocolNum2() +
                ", headerChecksum:" + getChecksum() +
                ", sourceAddress:" + getSourceAddress() +
                ", destinationAddress:" + getDestinationAddress()+
                ", payload size:" + (buffer.array().length - getHeaderLength());
    }

    public boolean isIcmp() {
        return Protocol.ICMP == getProtocol();
    }

    public boolean isUdp() {
        return Protocol.UDP == getProtocol();
    }

    /** A UDP datagram to the DNS port (53). */
    public boolean isDnsRequest() {
        return isUdp() && Short.toUnsignedInt(buffer.getShort(getHeaderLength() + 2)) == 53;
    }

    /** The whole packet in hex, two digits a byte. */
    public String hexDump() {
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer.array()) {
            // For %x, Formatter adds 256 to a negative byte, so each byte yields exactly two hex
            // digits; for example, -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Maps IP protocol numbers to names; OTHER stands for every number not listed.
     */
    public enum Protocol {

        TCP(6),

        UDP(17),

        ICMP(1),

        OTHER(255);

        private final int protocolNumber;

        Protocol(int protocolNumber) {
            this.protocolNumber = protocolNumber;
        }

        public int getProtocolNum() {
            return protocolNumber;
        }

        /**
         * Overloads the enum's String-based valueOf with an int lookup. Protocol bytes above 127
         * arrive negative from getProtocolNum2 and land on OTHER, as do all unlisted numbers,
         * including 255.
         */
        public static Protocol valueOf(int protocolNumber) {
            if (protocolNumber == 6) {
                return TCP;
            }
            if (protocolNumber == 17) {
                return UDP;
            }
            if (protocolNumber == 1) {
                return ICMP;
            }
            return OTHER;
        }
    }
}

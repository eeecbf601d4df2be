/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a Curve25519 key of 32 bytes. */
package com.wireguard.crypto;

import java.util.Arrays;
import java.util.Base64;

/**
 * The stub has no fromHex or toHex, and its equals uses Arrays.equals, where the library's Key
 * compares in constant time.
 */
public final class Key {

    private final byte[] bytes;

    Key(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Key fromBase64(String base64) throws KeyFormatException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException("Key is not Base64: " + e.getMessage());
        }
        if (bytes.length != 32) {
            throw new KeyFormatException("Key is " + bytes.length + " bytes, not 32");
        }
        return new Key(bytes);
    }

    byte[] getBytes() {
        return bytes.clone();
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Arrays.equals(bytes, ((Key) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toBase64();
    }
}

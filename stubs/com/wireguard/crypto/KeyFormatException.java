/* Stand-in for WireGuard's tunnel library (com.wireguard.android:tunnel, not served): a key that isn't 32 bytes of Base64. */
package com.wireguard.crypto;

public class KeyFormatException extends Exception {

    public KeyFormatException(String message) {
        super(message);
    }
}

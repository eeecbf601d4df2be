/*
 * Loads the native `keys` library once, when the class initializes, and fills four constants from
 * its native getters. The pinned root arrives Base64-encoded and is decoded to bytes. If loading
 * fails the error is logged and every constant falls back to an empty value.
 */
package com.galnovel.secure.mitm.detection;

import android.util.Base64;

import app.logging.Logger;

public final class MitmConstants {

    public static final byte[] pinnedRoot;
    public static final String FINGERPRINT;
    public static final String ISSUER_NAME;
    public static final String SERIAL_NUMBER;

    static {
        boolean loaded;
        try {
            System.loadLibrary("keys");
            loaded = true;
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            Logger.error(e, "library not found");
            loaded = false;
        }
        // Values come from the native "keys" library; empty when it cannot be loaded.
        pinnedRoot = loaded ? Base64.decode(getPinnedRoot(), Base64.DEFAULT) : new byte[0];
        FINGERPRINT = loaded ? getFingerprint() : "";
        ISSUER_NAME = loaded ? getIssuerName() : "";
        SERIAL_NUMBER = loaded ? getSerialNumber() : "";
    }

    public static native String getPinnedRoot();

    public static native String getFingerprint();

    public static native String getIssuerName();

    public static native String getSerialNumber();
}

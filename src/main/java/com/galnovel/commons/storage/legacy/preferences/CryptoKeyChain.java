/*
 * Supplies a symmetric key and random IVs through the KeyChain interface, with one private
 * SharedPreferences file per KeySize. getKey loads the key once and caches it; if nothing is
 * stored yet, it generates keySize.keyLength random bytes, stores them AES-encrypted and
 * Base64-encoded, and returns them. The wrapping AES key is the Base64-decoded string from the
 * native getSecretKey, so the "secrets" library loaded in the static block must be present before
 * any key is encoded or decoded. Checked crypto failures are logged and produce a null key, which
 * is then cached like a real one.
 */
package com.galnovel.commons.storage.legacy.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import keychain.KeyChain;
import logging.Logger;

public class CryptoKeyChain implements KeyChain {
    private final SecureRandom random;
    private final SharedPreferences prefs;
    private final KeySize keySize;

    /**
     * Set to true after the first getKey attempt even when loading returned null, so a failed load
     * is not retried and the null stays cached.
     */
    protected boolean keyLoaded;
    protected byte[] cachedKey;

    public CryptoKeyChain(Context ctx, KeySize keySize) {
        this.prefs = ctx.getSharedPreferences(prefsName(keySize), Context.MODE_PRIVATE);
        this.random = new SecureRandom();
        this.keySize = keySize;
    }

    /**
     * Reverses encodeKey by Base64-decoding the stored string and then AES-decrypting it; a null
     * input gives null without touching the cipher.
     */
    private byte[] decodeKey(String encodedKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (encodedKey == null) {
            return null;
        }
        return crypt(Cipher.DECRYPT_MODE, android.util.Base64.decode(encodedKey, android.util.Base64.DEFAULT));
    }

    /**
     * Encrypts the raw key and Base64-encodes the result so that it can be stored as a preferences
     * string.
     */
    private String encodeKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (key == null) {
            return null;
        }
        return android.util.Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, key), android.util.Base64.DEFAULT);
    }

    private static byte[] crypt(int mode, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Despite its name, this value is the AES key material for SecretKeySpec, decoded from the
        // native string; its byte length must be a valid AES key length or cipher.init throws
        // InvalidKeyException.
        byte[] initializationVector = android.util.Base64.decode(getSecretKey().getBytes(), android.util.Base64.DEFAULT);
        // A new Cipher is built on every call, so encryption and decryption share no cipher state.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(initializationVector, "AES"));
        return cipher.doFinal(input);
    }

    private byte[] createAndStoreKey(String prefsKey, int keyLength) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] newKey = new byte[keyLength];
        random.nextBytes(newKey);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefsKey, encodeKey(newKey));
        // commit writes synchronously, so the encrypted key is persisted before the new key is
        // returned.
        editor.commit();

        return newKey;
    }

    private byte[] loadOrCreateKey(String prefsKey, int keyLength) {
        String encodedKey = prefs.getString(prefsKey, null);
        try {
            // On first use for this size there is no stored entry, so a key is generated and
            // stored instead of decoded.
            if (encodedKey == null) {
                return createAndStoreKey(prefsKey, keyLength);
            }
            return decodeKey(encodedKey);
        } catch (NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException
                | NoSuchAlgorithmException e) {
            // Any checked crypto failure ends here as null; an UnsatisfiedLinkError from the
            // native call is not caught and propagates out of getKey, leaving keyLoaded false.
            Logger.error(e);
            return null;
        }
    }

    private static String prefsName(KeySize size) {
        // KEY_128 keeps the unsuffixed name. Other sizes append the enum name, e.g.
        // "galnovelPrefs.KEY_256".
        return size == KeySize.KEY_128 ? "galnovelPrefs" : "galnovelPrefs." + size;
    }

    @Override
    public byte[] getIv() {
        // A fresh random IV is generated on every call
        byte[] iv = new byte[keySize.ivLength];
        // The length is keySize.ivLength, which is 12 bytes for both sizes.
        random.nextBytes(iv);
        return iv;
    }

    @Override
    public synchronized byte[] getKey() {
        if (!keyLoaded) {
            // The entry name is the same for every size; the size-specific preferences file set up
            // in the constructor keeps 128-bit and 256-bit keys apart.
            cachedKey = loadOrCreateKey("123456789", keySize.keyLength);
        }
        keyLoaded = true;
        return cachedKey;
    }

    /**
     * Calling this before the "secrets" library has loaded throws UnsatisfiedLinkError.
     */
    public static native String getSecretKey();

    static {
        // a failure to load the native library is only logged
        try {
            System.loadLibrary("secrets");
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            Logger.error(e,  "library not found");
        }
    }

    /**
     * Per-size parameters in bytes: KEY_128 uses a 16-byte key and KEY_256 a 32-byte key, both
     * with a 12-byte IV; the constant name also selects the preferences file.
     */
    public enum KeySize {
        KEY_128((byte) 1, 16, 12, 16),
        KEY_256((byte) 2, 32, 12, 16);

        public final byte cipherId;
        public final int keyLength;
        public final int ivLength;
        public final int tagLength;

        KeySize(byte cipherId, int keyLength, int ivLength, int tagLength) {
            this.cipherId = cipherId;
            this.keyLength = keyLength;
            this.ivLength = ivLength;
            this.tagLength = tagLength;
        }
    }
}

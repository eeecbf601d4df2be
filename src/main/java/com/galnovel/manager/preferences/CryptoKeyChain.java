/*
 * Supplies a per-size random symmetric key and random IVs through the KeyProvider interface. The
 * key is created once with SecureRandom and stored in private SharedPreferences, AES-encrypted
 * under a Base64 key string returned by the native "keys" library. getKey loads the key on its
 * first call, or creates it if none is stored, and then caches it. Each KeySize uses its own
 * preferences file.
 */
package com.galnovel.manager.preferences;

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

import base.security.crypto.keychain.KeyProvider;

import timber.log.Timber;

public class CryptoKeyChain implements KeyProvider {
    // Native library providing getSecretKey()
    static {
        // A failed load is only logged. Any later getSecretKey call then throws
        // UnsatisfiedLinkError, which loadOrCreateKey does not catch.
        try {
            System.loadLibrary("keys");
        } catch (UnsatisfiedLinkError | RuntimeException e) {
            Timber.e(e, "library not found");
        }
    }

    public static native String getSecretKey();

    private final SharedPreferences prefs;
    private final SecureRandom random;
    private final KeySize keySize;
    /**
     * Holds the decrypted key after the first getKey call; it may be null if decryption failed.
     */
    protected byte[] key;
    protected boolean keyLoaded;

    public CryptoKeyChain(Context context, KeySize keySize) {
        // KEY_128 keeps the unsuffixed file name, so different sizes never share a file; KEY_256
        // uses "galnovelPrefs.KEY_256".
        prefs = context.getSharedPreferences(prefsName(keySize), Context.MODE_PRIVATE);
        random = new SecureRandom();
        this.keySize = keySize;
    }

    private byte[] decryptString(String value) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (value == null) {
            return null;
        }
        // The stored value is Base64 text of AES ciphertext; decoding undoes encryptToBase64.
        return runCipher(Cipher.DECRYPT_MODE, Base64.decode(value, Base64.DEFAULT));
    }

    private String encryptToBase64(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(runCipher(Cipher.ENCRYPT_MODE, data), Base64.DEFAULT);
    }

    private static byte[] runCipher(int mode, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The wrapping key's byte length comes only from the native string and does not depend on
        // keySize. Every call fetches the key again and builds a fresh Cipher.
        byte[] keyData = Base64.decode(getSecretKey().getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyData, "AES");
        cipher.init(mode, secretKeySpec);
        return cipher.doFinal(data);
    }

    private byte[] generateAndStoreKey(String prefName, int length) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = new byte[length];
        random.nextBytes(rawKey);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefName, encryptToBase64(rawKey));
        // commit writes synchronously, so the encrypted key is on disk before the raw bytes are
        // returned for caching.
        editor.commit();
        return rawKey;
    }

    private byte[] loadOrCreateKey(String prefName, int length) {
        String encryptedKey = prefs.getString(prefName, null);
        try {
            if (encryptedKey == null) {
                return generateAndStoreKey(prefName, length);
            }
            return decryptString(encryptedKey);
        } catch (NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException e) {
            Timber.d(e);
            return null;
        }
    }

    private static String prefsName(KeySize keySize) {
        if (keySize == KeySize.KEY_128) {
            return "galnovelPrefs";
        }
        return "galnovelPrefs." + keySize;
    }

    @Override
    public byte[] generateIv() {
        // Both sizes use 12-byte IVs.
        byte[] iv = new byte[keySize.ivLength];
        random.nextBytes(iv);
        return iv;
    }

    @Override
    public synchronized byte[] getKey() {
        // keyLoaded becomes true even when the result is null, so a failed load is not retried for
        // this instance. synchronized keeps two threads from both generating and storing different
        // keys.
        if (!keyLoaded) {
            key = loadOrCreateKey("123456789", keySize.keyLength);
        }
        keyLoaded = true;
        return key;
    }

    public enum KeySize {
        /**
         * keyLength is in bytes: 16 for 128-bit and 32 for 256-bit keys.
         */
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

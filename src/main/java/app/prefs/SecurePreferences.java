/*
 * Stores values in SharedPreferences as Gson JSON, either as plain strings or encrypted with a
 * Crypto instance. An encrypted write goes JSON, then UTF-8 bytes, then encryption under a
 * Utf8Entity of the key, then Base64 text. readEncrypted reverses these steps. If the UTF-8 entity
 * fails, it tries the Utf16Entity and then the base Entity, and rewrites any value recovered that
 * way under the UTF-8 entity. Decryption failures and JSON parse failures are logged through
 * Timber and turn into null results rather than exceptions.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.cipher.NativeGCMCipherException;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

public class SecurePreferences {
   private final SharedPreferences prefs;
   private final Gson gson;
   private final Crypto crypto;

   /**
    * Every write encrypts under this entity, so it is the first one tried on read.
    */
   private static Entity createUtf8Entity(String key) {
      return new Utf8Entity(key);
   }

   /**
    * Only NativeGCMCipherException becomes null, for example when the entity bytes differ from
    * those used to encrypt. Initialization, key chain and I/O exceptions still reach the caller.
    */
   private byte[] decrypt(Entity entity, byte[] data) throws CryptoInitializationException, KeyChainException, IOException {
      try {
         return this.crypto.decrypt(data, entity);
      } catch (NativeGCMCipherException e) {
         Timber.e(e, "Data could not be decrypted using %s", entity.getClass().getSimpleName());
         return null;
      }
   }

   // Tries the UTF-8 key entity first, then the UTF-16 and plain entities; data decrypted with one of
   // those is stored again under the UTF-8 entity.
   private <T> byte[] decryptWithFallback(java.lang.String key, java.lang.Class<T> type, byte[] data) throws CryptoInitializationException, KeyChainException, IOException {
      byte[] decryptedData = this.decrypt(createUtf8Entity(key), data);
      if (decryptedData != null) {
         return decryptedData;
      } else {
         decryptedData = this.decrypt(new Utf16Entity(key), data);
         if (decryptedData == null) {
            decryptedData = this.decrypt(new Entity(key), data);
         }

         // The value is re-encrypted before it is returned, so the next read of this key succeeds
         // on the first, UTF-8 attempt. writeEncrypted commits synchronously.
         if (decryptedData != null) {
            String convertedData = new String(decryptedData, StandardCharsets.UTF_8);
            this.writeEncrypted(key, this.fromJson(key, convertedData, type));
         }

         return decryptedData;
      }
   }

   /**
    * Malformed JSON is logged and yields null. Gson also returns null for a null string, which is
    * how a missing key reaches callers as null.
    */
   private <T> T fromJson(String key, String json, Class<T> cls) {
      try {
         return this.gson.fromJson(json, cls);
      } catch (JsonSyntaxException e) {
         Timber.e(e, "Could not parse data for %s", key);
         return null;
      }
   }

   public boolean contains(String key) {
      return this.prefs.contains(key);
   }

   /**
    * For an absent key, getString returns null, so the result is null rather than an exception.
    */
   public <T> T read(String key, Class<T> cls) {
      String value = this.prefs.getString(key, null);
      return this.fromJson(key, value, cls);
   }

   /**
    * The Boolean default is unboxed for getBoolean, so it must not be null.
    */
   boolean readBoolean(String key, Boolean defaultValue) {
      return this.prefs.getBoolean(key, defaultValue);
   }

   @Deprecated
   public <T> T readEncrypted(String key, Class<T> type) throws CryptoInitializationException, KeyChainException, IOException {
      // The stored string is Base64 text. A missing key returns null without touching the Crypto
      // instance.
      String emptiedData = this.prefs.getString(key, null);
      if (emptiedData == null) {
         return null;
      } else {
         // Flag 0 is Base64.DEFAULT, matching the encoding used by writeEncrypted.
         byte[] encryptedData = Base64.decode(emptiedData, 0);
         byte[] unencryptedData = this.decryptWithFallback(key, type, encryptedData);
         if (unencryptedData != null) {
            String convertedData = new String(unencryptedData, StandardCharsets.UTF_8);
            return this.fromJson(key, convertedData, type);
         } else {
            // The IllegalStateException is created only so the log carries a stack trace. It is
            // never thrown.
            Timber.e(
               new IllegalStateException("Did not decrypt data"), "Data for %s could not be decrypted", key
            );
            return null;
         }
      }
   }

   Integer readInt(String key, Integer defaultValue) {
      return this.prefs.getInt(key, defaultValue);
   }

   /**
    * The Long default is unboxed, so a null default would throw NullPointerException.
    */
   long readLong(String key, Long defaultValue) {
      return this.prefs.getLong(key, defaultValue);
   }

   String readString(String key, String defaultValue) {
      return this.prefs.getString(key, defaultValue);
   }

   /**
    * apply updates memory at once and writes to disk in the background.
    */
   public void remove(String key) {
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.remove(key);
      editor.apply();
   }

   <T> void writeEncrypted(String key, T data) throws CryptoInitializationException, KeyChainException, IOException {
      SharedPreferences.Editor editor = this.prefs.edit();
      String jsonData = this.gson.toJson(data);
      byte[] originalData = jsonData.getBytes(StandardCharsets.UTF_8);
      byte[] encryptedData = this.crypto.encrypt(originalData, createUtf8Entity(key));
      String preparedData = Base64.encodeToString(encryptedData, 0);
      editor.putString(key, preparedData);
      editor.commit();
   }

   public SecurePreferences(SharedPreferences prefs, Gson gson, Crypto crypto) {
      this.prefs = prefs;
      this.gson = gson;
      this.crypto = crypto;
   }

   /**
    * Holds the shared prefs and Crypto so each caller supplies only its Gson. Every create call
    * returns a new SecurePreferences over the same two objects.
    */
   public static class Factory {
      private final SharedPreferences prefs;
      private final Crypto crypto;

      public Factory(SharedPreferences prefs, Crypto crypto) {
         this.prefs = prefs;
         this.crypto = crypto;
      }

      public SecurePreferences create(Gson gson) {
         return new SecurePreferences(this.prefs, gson, this.crypto);
      }
   }
}

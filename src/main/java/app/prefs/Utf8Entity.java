/*
 * Key entity whose bytes are the key's UTF-8 encoding. SecurePreferences encrypts every value with
 * it.
 */
package app.prefs;

import com.facebook.crypto.Entity;

import java.nio.charset.StandardCharsets;

public class Utf8Entity extends Entity {
   private String key;

   Utf8Entity(String key) {
      super(key);
      this.key = key;
   }

   @Override
   public byte[] getBytes() {
      return this.key.getBytes(StandardCharsets.UTF_8);
   }
}

package app.prefs;

import crypto.KeyEntity;

import java.nio.charset.StandardCharsets;

/**
 * Key entity tried first on decrypt and always used to encrypt.
 */
public class Utf8Entity extends KeyEntity {
   private String key;

   Utf8Entity(String key) {
      super(key);
      this.key = key;
   }

   @Override
   public byte[] toBytes() {
      return this.key.getBytes(StandardCharsets.UTF_8);
   }
}

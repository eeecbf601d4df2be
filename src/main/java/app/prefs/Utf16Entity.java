/*
 * Key entity whose bytes are a two-byte byte order mark followed by the key in UTF-16LE.
 * SecurePreferences uses it as a decryption fallback.
 */
package app.prefs;

import com.facebook.crypto.Entity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Utf16Entity extends Entity {
   private static final byte[] utf16Bom = new byte[]{-1, -2};
   private String key;

   Utf16Entity(String key) {
      super(key);
      this.key = key;
   }

   // Little-endian byte order mark followed by the UTF-16LE key bytes.
   @Override
   public byte[] getBytes() {
      byte[] keyBytes = this.key.getBytes(StandardCharsets.UTF_16LE);
      // For example, key "ab" gives 4 UTF-16LE bytes plus the 2 mark bytes, 6 in total.
      return ByteBuffer.allocate(keyBytes.length + utf16Bom.length).put(utf16Bom).put(keyBytes).array();
   }
}

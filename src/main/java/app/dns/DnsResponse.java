/*
 * Gson model whose one field holds Base64 text; getDnsResponseBytes decodes that text to raw bytes
 * on every call.
 */
package app.dns;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class DnsResponse {
    @SerializedName("dnsResponse")
    private String dnsResponse;

    public byte[] getDnsResponseBytes() {
        // flag 2 is Base64.NO_WRAP
        return Base64.decode(this.dnsResponse, 2);
    }
}

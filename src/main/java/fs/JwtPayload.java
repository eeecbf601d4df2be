/*
 * Gson-mapped holder for two token claims, the exp value as a long and a guid string, read only
 * through getters.
 */
package fs;

import com.google.gson.annotations.SerializedName;

public class JwtPayload {

    @SerializedName("exp")
    private long expirationTime;

    @SerializedName("guid")
    private String guid;

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getGuid() {
        return guid;
    }

    @Override
    public String toString() {
        return "JwtPayload{" +
                "expirationTime=" + expirationTime +
                ", guid='" + guid + '\'' +
                '}';
    }
}

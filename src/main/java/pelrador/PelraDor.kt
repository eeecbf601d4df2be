/*
 * Holds a beacon id with a host and path under Gson field names, normalising host and path when
 * constructed and giving value equality over all three fields.
 */
package pelrador

import com.google.gson.annotations.SerializedName

class PelraDor(
    @SerializedName("id") val beaconId: String,
    host: String,
    path: String
) {
    @SerializedName("host")
    var host: String = host
        private set
    @SerializedName("path")
    var path: String = path
        private set

    // Host always gets a scheme; path never keeps a leading slash
    init {
        if (!host.startsWith("http")) {
            this.host = "https://$host"
        }
        if (path.startsWith("/")) {
            // Only one leading slash is dropped, so //a becomes /a.
            this.path = path.substring(1)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is PelraDor) {
            return false
        } else if (beaconId != other.beaconId) {
            return false
        } else if (host != other.host) {
            return false
        } else if (path != other.path) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = beaconId.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "Ipd(beaconId=$beaconId, host=$host, path=$path)"
    }
}

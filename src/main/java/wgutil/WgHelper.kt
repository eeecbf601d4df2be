package wgutil

import com.wireguard.config.InetEndpoint

/** Reads WireGuard configuration values. */
class WgHelper {

    /** The host of a peer endpoint such as "gateway.example:51820". */
    fun toHostName(endpoint: String): String = InetEndpoint.parse(endpoint).host
}

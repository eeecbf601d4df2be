/*
 * Value type for a host and port whose equality and hashing cover both fields, so equal endpoints
 * match as map keys or set members.
 */
package app.wifi.model

class WifiEndpoint(val host: String, val port: Int) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WifiEndpoint) return false
    if (host != other.host) return false
    if (port != other.port) return false
    return true
  }

  override fun hashCode(): Int {
    var result = host.hashCode()
    result = 31 * result + port.hashCode()
    return result
  }

  override fun toString() = "Wifi(host=$host, port=$port)"
}

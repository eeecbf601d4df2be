/*
 * Converts WireGuard networks and Android link addresses into the same address/prefix-length
 * pairs, so sets of both compare directly.
 */
package access.wgcheck

import android.net.LinkAddress
import com.wireguard.config.InetNetwork as IpNetwork
import java.net.InetAddress

fun Set<IpNetwork>.toPrefixPairs(): Set<Pair<InetAddress, Int>> {
    return map { it.address to it.mask }.toSet()
}

fun Set<LinkAddress>.toLinkAddressPairs(): Set<Pair<InetAddress, Int>> {
    return map { it.address to it.prefixLength }.toSet()
}

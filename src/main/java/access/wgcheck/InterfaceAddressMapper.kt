package access.wgcheck

import android.net.LinkAddress
import app.network.ip.IpNetwork
import java.net.InetAddress

/**
 * Both sides reduce to equal (address, prefixLength) pairs for comparison.
 */
fun Set<IpNetwork>.toPrefixPairs(): Set<Pair<InetAddress, Int>> {
    return map { it.address to it.prefixLength }.toSet()
}

fun Set<LinkAddress>.toLinkAddressPairs(): Set<Pair<InetAddress, Int>> {
    return map { it.address to it.prefixLength }.toSet()
}

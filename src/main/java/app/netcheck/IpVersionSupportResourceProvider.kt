/*
 * Maps each IP-support outcome to its StringIds entry. Each getter reads StringIds again every
 * time it is accessed.
 */
package app.netcheck

import app.network6.StringIds

class IpVersionSupportResourceProvider {
    val dualStackStringId: Int
        get() = StringIds.dualStack

    val ipv4OnlyStringId: Int
        get() = StringIds.ipv4Only

    val ipv6OnlyStringId: Int
        get() = StringIds.ipv6Only

    val failStringId: Int
        get() = StringIds.ipSupportFailed
}

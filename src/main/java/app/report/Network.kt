package app.report

import cb.c_2

/**
 * Holds the VPN state and one entry per active interface.
 */
data class Network(
    @c_2("vpn")
    val vpn: Vpn,
    @c_2("activeNetworkInterfaces")
    val activeNetworkInterfaces: List<ActiveNetworkInterfaces>
)

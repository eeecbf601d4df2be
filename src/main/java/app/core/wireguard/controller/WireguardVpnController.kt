package app.core.wireguard.controller

/** The Access tunnel's controller as its connectivity status service sees it. */
fun interface WireguardVpnController {

    /** Runs the tunnel's traffic check now: true when traffic passes through the tunnel. */
    fun runConnectivityCheck(): Boolean
}

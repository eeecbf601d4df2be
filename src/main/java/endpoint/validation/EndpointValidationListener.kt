package endpoint.validation

/**
 * Callbacks for what the endpoint validation finds: no connectivity, an endpoint whose address
 * changed (the tunnel needs a restart), or a tunnel that carries no traffic.
 */
interface EndpointValidationListener {
    fun onConnectivityDown()

    fun onRestartNecessary()

    fun onTunnelInactive()
}

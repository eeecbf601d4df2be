package app.endpoint

/**
 * Formats a service endpoint template with the domain suffix.
 */
open class EndpointFormatter {

    companion object {
        const val SERVER_SETTING = "endpoint.server"
    }

    /**
     * The template needs one %s; for example, "api%s" becomes "api.endpoint.example".
     */
    open fun formatEndpoint(serviceEndpoint: String) : String {
        // The setting endpoint.server (for example http://127.0.0.1:8765) serves every service
        // under its own path, named after the service's host prefix ("apid", "e", ...).
        val server = System.getProperty(SERVER_SETTING)
        if (!server.isNullOrEmpty()) {
            return server.trimEnd('/') + "/" + serviceEndpoint.substringAfter("://").substringBefore("%s") + "/"
        }
        return String.format(serviceEndpoint, ".endpoint.example")
    }
}

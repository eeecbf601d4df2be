package app.endpoint

/**
 * Formats a service endpoint template with the domain suffix.
 */
open class EndpointFormatter {

    companion object

    /**
     * The template needs one %s; for example, "api%s" becomes "api.endpoint.example".
     */
    open fun formatEndpoint(serviceEndpoint: String) : String {
        return String.format(serviceEndpoint, ".endpoint.example")
    }
}

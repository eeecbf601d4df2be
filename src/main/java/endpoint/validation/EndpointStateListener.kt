/*
 * Receives notice of endpoint changes, or a callback for endpoint state updates.
 */
package endpoint.validation

interface EndpointStateListener {
    fun onEndpointChanged()

    fun onEndpointStateUpdated(callback: EndpointStateCallback)
}

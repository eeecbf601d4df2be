/*
 * Declares the two callbacks for an endpoint becoming ready or being lost.
 */
package endpoint.validation

interface EndpointStateCallback {
    fun onEndpointReady()

    fun onEndpointLost()
}

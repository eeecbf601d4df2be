package mitm

/**
 * The endpoint that the MITM check connects to.
 */
fun interface MitmEndpointProvider {
    fun getEndpoint(): String
}

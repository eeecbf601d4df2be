package proxy

/**
 * The device's proxy profile as text, for display.
 */
interface ProxyProfileSource {
    val proxyProfile: String
}

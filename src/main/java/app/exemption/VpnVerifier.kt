package app.exemption

/**
 * Whether the VPN precondition is met on this device.
 */
interface VpnVerifier {
    suspend fun isVerified(): Boolean
}

/*
 * Exposes read-only device state as six Boolean flags and an Int level.
 */
package device.status

interface DeviceStateFlags {
    val isConnected: Boolean
    val isEnabled: Boolean
    val isPending: Boolean
    val isRestricted: Boolean
    val isSupervised: Boolean
    val isCompliant: Boolean
    val level: Int
}

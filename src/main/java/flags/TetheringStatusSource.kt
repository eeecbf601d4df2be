package flags

/**
 * Whether the device currently shares its connection (tethering or a Wi-Fi hotspot).
 */
interface TetheringStatusSource {
    fun isActive(): Boolean
}

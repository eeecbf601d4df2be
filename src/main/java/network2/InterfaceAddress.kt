package network2

/**
 * One IP address of a network interface, with its IP version and its network's prefix length.
 */
data class InterfaceAddress(val name: String, val version: String, val address: String, val prefixLength: Int = 0)

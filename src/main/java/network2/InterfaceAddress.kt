package network2

/**
 * One IP address of a network interface, with its IP version.
 */
data class InterfaceAddress(val name: String, val version: String, val address: String)

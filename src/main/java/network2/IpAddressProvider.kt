/*
 * Reads the device's network interfaces from java.net and turns them into MAC and IP address
 * values. Every public method starts from getInterfaces, which gives an empty list when
 * enumeration fails, so callers see null or empty results instead of exceptions. Address text is
 * split on '/' or '%' to drop the host-name prefix and any IPv6 scope suffix.
 */
package network2

import app.logging.Logger
import omd.log.LogCategory
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

class IpAddressProvider {

    /**
     * Both failure kinds are logged and mapped to null.
     */
    private fun getNetworkInterfaces(): Enumeration<NetworkInterface>? {
        return try {
            NetworkInterface.getNetworkInterfaces()
        } catch (e: NullPointerException) {
            Logger.verbose(LogCategory.NETWORK, "No network interfaces found")
            null
        } catch (e: SocketException) {
            Logger.debugWithThrowable(LogCategory.NETWORK, e, "Could not retrieve network interfaces")
            null
        }
    }

    fun getInterfaces(): List<NetworkInterface> = getNetworkInterfaces()?.toList()
        ?: emptyList()

    private fun getWlanInterface() = getInterfaces().find { WLAN_INTERFACE_NAME.equals(it.name, ignoreCase = true) }

    fun getMacAddress(): String? {
        return try {
            getWlanInterface()?.let { it.hardwareAddress.formatMacAddress() }
        } catch (e: SocketException) {
            // The hardware address could not be read
            null
        }
    }

    /**
     * Masking with 0xff keeps negative bytes positive, so bytes 0x0A and -1 first give "0A:FF:",
     * and removing the trailing colon leaves "0A:FF"; a null array gives null and an empty one
     * gives an empty string.
     */
    private fun ByteArray?.formatMacAddress(): String? = this?.fold(StringBuilder()) { builder: StringBuilder, b: Byte ->
        builder.append(String.format("%02X:", b.toInt() and 0xff))
    }?.let { builder ->
        if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
        builder.toString()
    }

    private fun toInterfaceAddress(networkInterface: NetworkInterface, address: InetAddress): InterfaceAddress {
        val addressVersion: String
        val addressString: String

        when (address) {
            is Inet4Address -> {
                addressVersion = IPV4_VERSION
                addressString = address.toString()
            }
            else -> {
                addressVersion = IPV6_VERSION
                // Any address that is not IPv4 is cast as IPv6 here.
                addressString = (address as Inet6Address).toString()
            }
        }

        // toString() has the form host/literal, so "/fe80::1%wlan0" splits into "", "fe80::1" and
        // "wlan0", and element 1 is the bare literal; the prefix length falls back to 0 when no
        // interface address matches.
        val formattedIpAddress = addressString
                .split(TOKEN_SPLIT_PATTERN.toRegex())[1]
        return InterfaceAddress(networkInterface.name, addressVersion, formattedIpAddress,
            networkInterface.interfaceAddresses.firstOrNull { it.address == address }?.networkPrefixLength?.toInt() ?: 0)
    }

    fun getAllIpAddresses(): List<InterfaceAddress> = getInterfaces()
        .flatMap { networkInterface ->
            networkInterface.inetAddresses?.toList()
                ?.filterNotNull()
                .orEmpty()
                .filterNot { it.isLoopbackAddress }
                .map { toInterfaceAddress(networkInterface, it) }
        }
        .toList()

    /**
     * Element 0 of the split drops a scope suffix, so "fe80::1%rmnet0" becomes "fe80::1"; the
     * result is null when no rmnet interface has a non-loopback address.
     */
    fun getCellularIpAddress(): String? = getInterfaces()
        .filter { it.name.startsWith("rmnet") }
        .flatMap { networkInterface -> networkInterface.inetAddresses?.toList()?.filterNotNull().orEmpty() }
        .filterNot { it.isLoopbackAddress }
        .firstNotNullOfOrNull { it.hostAddress }
        ?.split(TOKEN_SPLIT_PATTERN.toRegex())
        ?.get(0)

    companion object {
        private const val IPV4_VERSION = "IPv4"
        private const val IPV6_VERSION = "IPv6"

        private const val WLAN_INTERFACE_NAME = "wlan0"

        private const val TOKEN_SPLIT_PATTERN = "[/%]"
    }
}

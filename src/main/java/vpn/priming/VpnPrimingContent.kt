/*
 * Holds the five strings shown on the VPN priming screen.
 */
package vpn.priming

data class VpnPrimingContent(
    val title: String,
    val subtitle: String,
    val description1: String,
    val description2: String,
    val description3: String,
)

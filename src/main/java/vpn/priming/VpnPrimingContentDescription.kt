/*
 * A candidate description, with a flag for whether it may be picked.
 */
package vpn.priming

data class VpnPrimingContentDescription(
    val isActive: Boolean,
    val description: String,
)

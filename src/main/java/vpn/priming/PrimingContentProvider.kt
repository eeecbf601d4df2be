/*
 * Assembles the texts for the VPN priming screen. The title depends on how many of the secure,
 * data-management and access capabilities are enabled, and the two middle descriptions are drawn
 * from capability-specific candidates. buildContent must run first, because it rebuilds the list
 * that pickDescription consumes. Each pick removes its entry, so two picks never return the same
 * candidate. Capabilities are read from the repository again on every check.
 */
package vpn.priming

import android.content.Context
import app.logging.Logger
import app.protection.ProtectionFeature
import capabilities.CapabilitiesRepository
import java.util.stream.Stream
import resources.Strings

class PrimingContentProvider(
    private val context: Context,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
) {
    /**
     * This is shared state between buildContent and pickDescription. Reading it before
     * buildContent has run throws UninitializedPropertyAccessException.
     */
    private lateinit var descriptions: MutableList<VpnPrimingContentDescription>

    /**
     * List order sets priority: secure, then data management, then access, then the general text,
     * which is always active. For example, with only access enabled, the picks give the access
     * text and then the general text.
     */
    private fun buildDescriptions(): MutableList<VpnPrimingContentDescription> =
        mutableListOf(
            VpnPrimingContentDescription(
                isActive = isSecureEnabled(),
                description = context.getString(Strings.vpn_priming_secure_description1),
            ),
            VpnPrimingContentDescription(
                isActive = isDcmEnabled(),
                description = context.getString(Strings.vpn_priming_dcm_description1),
            ),
            VpnPrimingContentDescription(
                isActive = isAccessEnabled(),
                description = context.getString(Strings.vpn_priming_access_description1),
            ),
            VpnPrimingContentDescription(
                isActive = true,
                description = context.getString(Strings.vpn_priming_general_description1),
            ),
        )

    // Takes the first active description and removes it, so the next call yields the following one.
    private fun pickDescription(): String {
        val description = descriptions.firstOrNull { it.isActive }

        // The first pick always finds an entry because the general one is active. This branch is
        // reached only when the first pick already took the general text, that is, when no
        // capability is enabled. The error is logged and the general text is returned again.
        if (description == null) {
            Logger.logThrowable(
                ProtectionFeature.VPN,
                IllegalStateException("There was no description left to show in vpn priming screen."),
            )
        } else {
            Logger.verbose(
                ProtectionFeature.VPN,
                "The description is used in vpn priming screen, remove it from the list",
            )
            descriptions.remove(description)
        }

        return description?.description ?: context.getString(Strings.vpn_priming_general_description1)
    }

    private fun buildTitle(): String =
        context.getString(
            when {
                // Two or more enabled features take precedence over any single one. With none
                // enabled, the else branch also yields the multiple-capabilities title.
                hasMultipleFeatures() -> Strings.vpn_priming_multiple_capabilities_title
                isSecureEnabled() -> Strings.vpn_priming_secure_title
                isDcmEnabled() -> Strings.vpn_priming_dcm_title
                isAccessEnabled() -> Strings.vpn_priming_access_title

                else -> Strings.vpn_priming_multiple_capabilities_title
            },
        )

    private fun isAccessEnabled() = serviceCapabilitiesRepository.getCapabilities().access.isEnabled

    private fun isDcmEnabled() = serviceCapabilitiesRepository.getCapabilities().dataManagement.isEnabled

    /**
     * For example, secure and access enabled gives a count of 2 > 1, so the result is true.
     */
    private fun hasMultipleFeatures(): Boolean =
        Stream.of(isSecureEnabled(), isDcmEnabled(), isAccessEnabled())
            .filter { it == true }
            .count() > 1

    private fun isSecureEnabled() = serviceCapabilitiesRepository.getCapabilities().secure.isEnabled

    fun buildContent(): VpnPrimingContent {
        // Rebuilt on every call so that repeated calls start again from the full candidate list.
        descriptions = buildDescriptions()
        return VpnPrimingContent(
            title = buildTitle(),
            subtitle = context.getString(Strings.vpn_priming_subtitle),
            description1 = pickDescription(),
            description2 = pickDescription(),
            description3 = context.getString(Strings.vpn_priming_general_description2),
        )
    }
}

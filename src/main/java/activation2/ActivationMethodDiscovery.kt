/*
 * Decides how the device should activate by trying three sources in a fixed priority: a
 * conditional launch from another app, an enrollment link from the dynamic links SDK, then the MDM
 * configuration. Each probe returns an ActivationResult tagged with the ActivationSource that
 * produced it, or null to hand over to the next probe. discoverActivation returns the first
 * non-null result, or null when no source yields an activation.
 */
package activation2

import activation.ActivationType
import activation.discovery.ConditionalLaunchActivationDiscovery
import app.enrollment.ActivationTypeResolver
import app.enrollment.activation.EnrollmentActivator
import app.enrollment.link.EnrollmentLinkActivation
import app.enrollment.link.EnrollmentLinkLoader
import app.logging.Logger
import app.util3.isTrue
import capabilities.AuthProvider
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType
import kotlinx.coroutines.rx2.awaitSingleOrNull
import activation4.ActivationInfo

class ActivationMethodDiscovery(
    private val conditionalLaunchActivationDiscovery: ConditionalLaunchActivationDiscovery,
    private val mdmActivationMethodResolver: ActivationTypeResolver,
    private val dynamicEnrollmentLinksResolver: EnrollmentLinkLoader,
    private val enrollmentLinkActivationFactory: EnrollmentActivator
) {
    /**
     * The subclass tells the caller which activation flow to start, and each subclass carries the
     * ActivationSource that produced it.
     */
    sealed class ActivationResult(private val source: ActivationSource) {

        data class ElActivation(
            private val source: ActivationSource,
            val elActivation: EnrollmentLinkActivation<out ActivationInfo>
        ) : ActivationResult(source)

        data class ConditionalLaunch(
            private val source: ActivationSource,
            val authType: AuthProvider,
            val callingPackageName: String?
        ) : ActivationResult(source)

        data class IdpActivation(
            val source: ActivationSource,
            val authType: AuthProvider
        ) : ActivationResult(source)
    }

    enum class ActivationSource {
        CONDITIONAL_LAUNCH,
        DYNAMIC_LINKS_SDK,
        MDM
    }

    /**
     * This succeeds only when isTrue reports the discovery's success flag as true. The result
     * always names Azure as the provider and passes on the package name, which may be null.
     */
    private suspend fun discoverConditionalLaunch(): ActivationResult? {
        Logger.verbose(ActivationType.CL, "Looking for conditional launch activation")
        val discovery = conditionalLaunchActivationDiscovery.discover()
        if (isTrue(discovery.success)) {
            Logger.verbose(ActivationType.CL, "Conditional launch discovered (package:${discovery.packageName})")
            return ActivationResult.ConditionalLaunch(ActivationSource.CONDITIONAL_LAUNCH, AuthProvider.AZURE, discovery.packageName)
        }
        return null
    }

    private suspend fun discoverDynamicLink(): ActivationResult? {
        // awaitSingleOrNull yields null when the loader completes without a link, and then the
        // activator call below is skipped.
        val enrollmentLink = dynamicEnrollmentLinksResolver.fetchEnrollmentLink().awaitSingleOrNull()
        var enrollmentLinkActivation: EnrollmentLinkActivation<out ActivationInfo>? = null
        if (enrollmentLink != null) {
            enrollmentLinkActivation = enrollmentLinkActivationFactory.activationFor(
                ActivationLinkType.DYNAMIC_LINK,
                enrollmentLink
            )
        }

        // A null here covers two cases: no link was found, or the activator produced no activation
        // for the link.
        return if (enrollmentLinkActivation != null) {
            ActivationResult.ElActivation(ActivationSource.DYNAMIC_LINKS_SDK, enrollmentLinkActivation)
        } else {
            Logger.verbose(ActivationType.EL, "Did not get EL from SDK, moving on without any")
            null
        }
    }

    private fun discoverMdmActivation(): ActivationResult? {
        val authType = mdmActivationMethodResolver.getActivationType()
        // Only two MDM settings count: an enrollment link activation, or IdP discovery whose
        // provider is Azure. IdP discovery with any other provider falls through to null.
        return when {
            authType is ActivationTypeResolver.ActivationType.ElActivation -> {
                Logger.verbose(ActivationType.ACTIVATION, "EL activation discovered in MDM config")
                ActivationResult.ElActivation(ActivationSource.MDM, authType.elActivation)
            }
            authType is ActivationTypeResolver.ActivationType.IdpDiscovery && authType.authType == AuthProvider.AZURE -> {
                Logger.verbose(ActivationType.ACTIVATION, "Microsoft idp discovered in MDM config")
                ActivationResult.IdpActivation(ActivationSource.MDM, AuthProvider.AZURE)
            }
            else -> null
        }
    }

    /**
     * The elvis chain turns the order into the priority. A later probe runs only when every
     * earlier one returned null, so a conditional launch suppresses both the dynamic link fetch
     * and the MDM lookup.
     */
    suspend fun discoverActivation(): ActivationResult? {
        return discoverConditionalLaunch()
            ?: discoverDynamicLink()
            ?: discoverMdmActivation()
    }
}

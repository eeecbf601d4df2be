/*
 * Decides how enrollment activation should start by trying three sources in a fixed order: a
 * conditional launch from a calling package, an enrollment link from a dynamic links resolver,
 * then MDM configuration. Each private probe returns null when its source yields nothing. The
 * public method chains the probes with the elvis operator, so the first non-null result wins and
 * later sources are not queried. Results form a sealed hierarchy that carries the source plus
 * either an auth type or an enrollment link activation.
 */
package com.galnovel.enrollment.activation.data.manager

import com.galnovel.enrollment.activation.presentation.activation.ActivationType
import com.galnovel.enrollment.log.Feature
import com.galnovel.interfaces.capabilities.data.AuthType

import activationdata.ActivationPayload
import conditionallaunch.ConditionalLaunchActivationDiscovery
import dynamiclinks.DynamicEnrollmentLinksResolver
import dynamiclinks.EnrollmentLinkActivation
import enrollmentlink.EnrollmentLinkActivationFactory
import extensions.isTrue
import logging.FeatureLogger
import mdm.MdmActivationMethodResolver

class ActivationMethodDiscovery(
    private val conditionalLaunchActivationDiscovery: ConditionalLaunchActivationDiscovery,
    private val mdmActivationMethodResolver: MdmActivationMethodResolver,
    private val dynamicEnrollmentLinksResolver: DynamicEnrollmentLinksResolver,
    private val enrollmentLinkActivationFactory: EnrollmentLinkActivationFactory,
) {
    /**
     * Every variant passes its own source up to the base class, so the source is held both in the
     * data class property and privately in the parent.
     */
    sealed class ActivationResult(private val source: Source) {
        data class IdpActivation(
            val source: Source,
            val authType: AuthType,
        ) : ActivationResult(source)

        data class ElActivation(
            val source: Source,
            val elActivation: EnrollmentLinkActivation<out ActivationPayload>,
        ) : ActivationResult(source)

        data class ConditionalLaunch(
            val source: Source,
            val authType: AuthType,
            val callingPackageName: String?,
        ) : ActivationResult(source)
    }

    enum class Source {
        /** Activation is started by a conditional launch from a calling package. */
        CONDITIONAL_LAUNCH,

        /**  Some sort of a mechanism which provides an Enrollment Link. */
        DYNAMIC_LINKS_SDK,

        /** Information about the installation method is acquired from MDM. */
        MDM,
    }

    private suspend fun discoverConditionalLaunch(): ActivationResult? {
        FeatureLogger.log(Feature.CL, "Looking for conditional launch activation")
        val conditionalLaunchActivation = conditionalLaunchActivationDiscovery.discover()
        // The auth type is fixed to AZURE for every discovered conditional launch, whatever the
        // calling package is.
        return if (conditionalLaunchActivation.isDiscovered.isTrue()) {
            FeatureLogger.log(Feature.CL, "Conditional launch discovered (package:${conditionalLaunchActivation.callingPackageName})")
            ActivationResult.ConditionalLaunch(
                source = Source.CONDITIONAL_LAUNCH,
                authType = AuthType.AZURE,
                callingPackageName = conditionalLaunchActivation.callingPackageName,
            )
        } else {
            null
        }
    }

    private suspend fun discoverDynamicLinks(): ActivationResult? {
        val dynamicLink = dynamicEnrollmentLinksResolver.resolveLink()

        // A null link falls through to the run block, which logs and returns null. A non-null link
        // is wrapped as a DYNAMIC_LINK activation.
        return dynamicLink?.let {
            enrollmentLinkActivationFactory.create(
                ActivationType.DYNAMIC_LINK,
                it,
            ).let {
                ActivationResult.ElActivation(
                    source = Source.DYNAMIC_LINKS_SDK,
                    elActivation = it,
                )
            }
        } ?: run {
            FeatureLogger.log(Feature.EL, "Did not get EL from SDK, moving on without any")
            null
        }
    }

    /**
     * Unlike the other two probes, this one does not suspend. The resolver's answer is matched on
     * its Resolution subtype.
     */
    private fun discoverMdmActivation(): ActivationResult? =
        when (val mdmActivation = mdmActivationMethodResolver.resolve()) {
            is MdmActivationMethodResolver.Resolution.EnrollmentLink -> {
                FeatureLogger.log(
                    Feature.ACTIVATION,
                    "EL activation discovered in MDM config",
                )
                ActivationResult.ElActivation(
                    source = Source.MDM,
                    elActivation = mdmActivation.activation,
                )
            }
            is MdmActivationMethodResolver.Resolution.IdentityProvider -> {
                // Only AZURE identity providers produce a result. Any other auth type, like any
                // other resolution kind, yields null, and since this is the last probe, discovery
                // then ends with nothing.
                val authType = mdmActivation.authType

                when (authType) {
                    AuthType.AZURE -> {
                        FeatureLogger.log(
                            Feature.ACTIVATION,
                            "Microsoft idp discovered in MDM config",
                        )
                        ActivationResult.IdpActivation(
                            source = Source.MDM,
                            authType = authType,
                        )
                    }
                    else -> null
                }
            } else -> null
        }

    /**
     * Returns null only when all three probes return null. For example, a dynamic link present
     * alongside an MDM enrollment link still yields the DYNAMIC_LINKS_SDK result.
     */
    suspend fun discoverActivationMethod(): ActivationResult? =
        discoverConditionalLaunch()
            ?: discoverDynamicLinks()
            ?: discoverMdmActivation()
}

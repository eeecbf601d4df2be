/*
 * Reads the app restrictions bundle and maps it to one activation type: identity-provider
 * discovery, an enrollment-link activation, or none. getActivationType fetches the restrictions
 * extras, createActivationType picks a branch, and link branches build details through
 * EnrollmentDetailsFactory before EnrollmentActivator wraps them.
 */
package app.enrollment

import android.os.Bundle
import activation4.ActivationInfo
import app.enrollment.activation.EnrollmentActivator
import app.enrollment.link.EnrollmentLinkActivation
import app.restrictions2.RestrictionsManager
import app.restrictions2.RestrictionsManager.RestrictionKey
import capabilities.AuthProvider

open class ActivationTypeResolver(
    private val appRestrictionsRetriever: RestrictionsManager,
    private val activationFactory: EnrollmentActivator,
    private val enrollmentDetailsFactory: EnrollmentDetailsFactory
) {

  /**
   * Closed set of outcomes; NoneActivationType is a single shared instance used when the bundle
   * matches no known type.
   */
  sealed class ActivationType {
    data class ElActivation(val elActivation: EnrollmentLinkActivation<out ActivationInfo>) : ActivationType()
    data class IdpDiscovery(val authType: AuthProvider) : ActivationType()
    object NoneActivationType : ActivationType()
  }

  companion object

  private fun hasActivationProfileUrl(bundle: Bundle) =
      hasNonEmptyValue(bundle, RestrictionKey.ACTIVATION_PROFILE_URL)

  private fun isJitType(s: String?) = s == "JIT"
  private fun isMicrosoftSsoType(s: String?) = s == "MICROSOFTSSO"
  private fun isApType(s: String?) = s == "AP"

  /**
   * Checks run in a fixed order and the first hit wins, so a type of JIT with a profile URL also
   * set takes the JIT branch, not the MDM one. Type strings match exactly and case-sensitively, so
   * "jit" falls through to the URL check.
   */
  private fun createActivationType(bundle: Bundle): ActivationType {
    val string = bundle.getString(RestrictionKey.ACTIVATION_TYPE.key)
    return when {
      isMicrosoftSsoType(string) -> ActivationType.IdpDiscovery(AuthProvider.AZURE)
      isApType(string) -> ActivationType.ElActivation(
          activationFactory.createActivation(enrollmentDetailsFactory.createHostDetails(bundle)))
      isJitType(string) -> ActivationType.ElActivation(
          activationFactory.createActivation(enrollmentDetailsFactory.createSdkDetails(bundle)))
      hasActivationProfileUrl(bundle) -> ActivationType.ElActivation(
          activationFactory.createActivation(enrollmentDetailsFactory.createMdmActivation(bundle)))
      else -> ActivationType.NoneActivationType
    }
  }

  /**
   * Returns null when there is no restrictions config or it has no extras, and NoneActivationType
   * when extras exist but match nothing.
   */
  open fun getActivationType(): ActivationType? {
    return appRestrictionsRetriever.getRestrictionsConfig()?.extras?.let {
      createActivationType(it)
    }
  }

  /**
   * False for a null bundle, an absent key, or an empty string.
   */
  private fun hasNonEmptyValue(bundle: Bundle?, key: RestrictionKey) =
      bundle?.getString(key.key)?.isNotEmpty() == true

}

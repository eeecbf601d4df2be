/*
 * Builds activation details from a restrictions bundle: MDM link details from the profile URL, JIT
 * details from user and key fields, and one-touch details that also carry the URL. The JIT and
 * one-touch builders attach the names of required keys absent from the bundle, so callers can see
 * what is missing.
 */
package app.enrollment

import android.os.Bundle
import activation4.ActivationInfo
import activation4.InvitationActivation
import activation4.JitActivationInfo
import activation4.OneTouchActivationInfo
import app.restrictions2.RestrictionsManager.RestrictionKey
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType

open class EnrollmentDetailsFactory {

  /**
   * Keeps the keys the bundle lacks, in list order, and returns their string names. containsKey
   * counts a key mapped to null or an empty string as present. With only API_KEY set, the result
   * holds the SECRET_KEY and EXTERNAL_ID names.
   */
  private fun getMissingRequiredKeys(bundle: Bundle) = listOf(
      RestrictionKey.SECRET_KEY,
      RestrictionKey.API_KEY,
      RestrictionKey.EXTERNAL_ID
  ).filterNot { bundle.containsKey(it.key) }
      .map { key ->
        key.key
      }

  private fun getMissingKeysWithProfileUrl(bundle: Bundle) = listOf(
      RestrictionKey.SECRET_KEY,
      RestrictionKey.API_KEY,
      RestrictionKey.EXTERNAL_ID,
      RestrictionKey.ACTIVATION_PROFILE_URL
  ).filterNot { bundle.containsKey(it.key) }
      .map { key -> key.key }

  /**
   * An absent or null profile URL becomes the empty string, which the invitation pattern cannot
   * match, so it yields a plain ActivationInfo.
   */
  open fun createMdmActivation(data: Bundle): ActivationInfo {
    val activationType = ActivationLinkType.MDM_ENROLLMENT_LINK
    val activationProfileUrl = data.getString(RestrictionKey.ACTIVATION_PROFILE_URL.key, "")
    return createActivationForUrl(activationType, activationProfileUrl)
  }

  open fun createActivationForUrl
  (activationType: ActivationLinkType, activationProfileUrl: String): ActivationInfo {
    // The regex must match the whole string: https, the invitation host, an /i/ path and at least
    // one more character. Anything else, including an http URL, gives a plain ActivationInfo.
    return when {
      Regex("""https://(e\.portal\.example)/i/.+""").matches(activationProfileUrl)
      -> InvitationActivation(activationType, activationProfileUrl)
      else -> ActivationInfo(activationType, activationProfileUrl)
    }
  }

  open fun createSdkDetails(data: Bundle): ActivationInfo =
      JitActivationInfo(data.getString(RestrictionKey.EXTERNAL_ID.key),
                    data.getString(RestrictionKey.SECRET_KEY.key),
                    data.getString(RestrictionKey.API_KEY.key),
                    data.getString(RestrictionKey.FIRST_NAME.key),
                    data.getString(RestrictionKey.LAST_NAME.key),
                    data.getString(RestrictionKey.EMAIL.key),
                    getMissingRequiredKeys(data))

  /**
   * A missing profile URL is passed on as the empty string, while the other fields stay nullable.
   */
  open fun createHostDetails(data: Bundle): ActivationInfo {
    return OneTouchActivationInfo(
        data.getString(RestrictionKey.ACTIVATION_PROFILE_URL.key) ?: "",
        data.getString(RestrictionKey.EXTERNAL_ID.key),
        data.getString(RestrictionKey.SECRET_KEY.key),
        data.getString(RestrictionKey.API_KEY.key),
        data.getString(RestrictionKey.FIRST_NAME.key),
        data.getString(RestrictionKey.LAST_NAME.key),
        data.getString(RestrictionKey.EMAIL.key),
        getMissingKeysWithProfileUrl(data)
    )
  }
}

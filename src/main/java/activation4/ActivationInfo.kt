package activation4

import android.net.Uri
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType

/**
 * What an activation starts from: how it was started and the enrollment link it follows.
 */
open class ActivationInfo(
    val activationType: ActivationLinkType,
    val activationProfileUrl: String,
) {
    /**
     * The enrollment code, the link's last path segment.
     */
    val profileName: String
        get() = Uri.parse(activationProfileUrl).lastPathSegment.orEmpty()

    /**
     * The kind of enrollment, for analytics: the activation's class, such as JitActivationInfo.
     */
    val enrollmentType: String
        get() = javaClass.simpleName

    override fun toString() = "${javaClass.simpleName}($activationType, $activationProfileUrl)"
}

/**
 * An invitation link, answered through the invitations API.
 */
class InvitationActivation(activationType: ActivationLinkType, activationProfileUrl: String) :
    ActivationInfo(activationType, activationProfileUrl)

/**
 * A just-in-time activation from managed restrictions, for the device's external id.
 */
class JitActivationInfo(
    val deviceName: String?,
    val secretKey: String?,
    val apiKey: String?,
    val userId: String?,
    val token: String?,
    val region: String?,
    val missingKeys: List<String>,
) : ActivationInfo(ActivationLinkType.JIT, "")

/**
 * A one-touch activation from managed restrictions: an activation profile link and the device's
 * external id.
 */
class OneTouchActivationInfo(
    activationProfileUrl: String,
    val deviceName: String?,
    val secretKey: String?,
    val apiKey: String?,
    val userId: String?,
    val token: String?,
    val region: String?,
    val missingKeys: List<String>,
) : ActivationInfo(ActivationLinkType.ONE_TOUCH, activationProfileUrl)

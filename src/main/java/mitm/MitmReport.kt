package mitm

import com.galnovel.interfaces.secure.mitm.detection.api.model.InterfaceIdentity
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import com.galnovel.interfaces.secure.mitm.detection.api.model.NetworkEndpoint
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest
import com.google.gson.annotations.SerializedName

/**
 * The certificate check of a network: the connection to the app's servers is intercepted when
 * the device trusts their chain only through a root that the user installed, or doesn't trust it,
 * unless a pinning rule of the policy allows that chain.
 */
class MitmReport(
    networkInterface: InterfaceIdentity,
    deviceInterface: NetworkEndpoint,
    @SerializedName("requests") val requests: List<MitmRequest>,
    @SerializedName("trusted") val isTrusted: Boolean,
    @SerializedName("customRoot") val isCustomRoot: Boolean,
    @SerializedName("pinned") val isPinned: Boolean
) : MitmDetectionResult(networkInterface, deviceInterface) {

    override fun getDetectionName() =
        if (isTrusted) "NETWORK_ACCESS_POINT_SSL_MITM_TRUSTED_INVALID_CERT" else "NETWORK_ACCESS_POINT_SSL_MITM_UNTRUSTED_INVALID_CERT"

    override fun isDetected() = !isPinned && (isCustomRoot || !isTrusted)

    fun hasThreat() = isDetected()

    /** A certificate report needs no acknowledgement of its own: only its threat counts. */
    fun isAcknowledged() = true
}

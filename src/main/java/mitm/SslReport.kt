package mitm

import com.galnovel.interfaces.secure.mitm.detection.api.model.InterfaceIdentity
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import com.galnovel.interfaces.secure.mitm.detection.api.model.NetworkEndpoint
import com.google.gson.annotations.SerializedName
import sslcheck.SslCheckResult

/**
 * The SSL stripping check of a network: detected when either probe found HTTPS turned into HTTP.
 */
class SslReport(
    networkInterface: InterfaceIdentity,
    deviceInterface: NetworkEndpoint,
    @SerializedName("result") val result: SslCheckResult
) : MitmDetectionResult(networkInterface, deviceInterface) {

    override fun getDetectionName() = "NETWORK_ACCESS_POINT_SSL_STRIP_MITM"

    override fun isDetected() = result.isRedirectStripped || result.isWebFormStripped
}

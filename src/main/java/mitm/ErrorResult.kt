package mitm

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest
import com.google.gson.annotations.SerializedName

/**
 * A MitM check request that ended without a certificate to judge: its error code and message.
 */
class ErrorResult(checkType: String) : MitmRequest(checkType) {
    @SerializedName("code") var code: Int = 0
    @SerializedName("message") var message: String? = null
}

/*
 * Encodes a detection result as URL-safe Base64 of its UTF-8 Gson JSON. A null report, or a
 * JSONException while encoding, gives null.
 */
package mitm4

import android.util.Base64
import app.logging.Logger
import com.google.gson.Gson
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import omd.log.LogCategory
import org.json.JSONException

class ReportEncoder(
    private val gson: Gson
) {
    fun encode(report: MitmDetectionResult?): String? {
        return report?.let {
            try {
                val json: String = gson.toJson(it)
                val bytes: ByteArray = json.toByteArray(Charsets.UTF_8)
                // URL_SAFE uses - and _ in place of + and /; padding and line wrapping stay,
                // because NO_PADDING and NO_WRAP are not set.
                Base64.encodeToString(bytes, Base64.URL_SAFE)
            } catch (e: JSONException) {
                Logger.errorWithThrowable(LogCategory.MITM, e, "Could not encode report")
                null
            }
        }
    }
}

/*
 * Converts single detection results and lists of them to and from JSON with Gson. All four public
 * methods go through two private helpers. These catch RuntimeException, log it and return null:
 * deserialization failures are logged as errors and serialization failures as debug.
 */
package mitm4


import app.logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import omd.log.LogCategory
import java.lang.reflect.Type

class ReportJsonConverter(
    private val gson: Gson
) {

    fun parseReport(report: String): MitmDetectionResult? =
        deserialize(report, MitmDetectionResult::class.java)

    fun parseReports(reports: String): List<MitmDetectionResult>? =
        deserialize(reports, reportListType)

    fun serializeReport(report: MitmDetectionResult): String? =
        serialize(report, MitmDetectionResult::class.java)

    fun serializeReports(reports: List<MitmDetectionResult>): String? =
        serialize(reports, reportListType)

    private fun <T> deserialize(s: String, type: Type): T? {
        return try {
            // For empty input Gson returns null instead of throwing.
            gson.fromJson(s, type)
        } catch (e: RuntimeException) {
            Logger.errorWithThrowable(LogCategory.MITM, e, "Could not deserialize report")
            null
        }
    }

    private fun serialize(o: Any?, type: Type): String? {
        return try {
            gson.toJson(o, type)
        } catch (e: RuntimeException) {
            Logger.debugWithThrowable(LogCategory.MITM, e, "Could not serialize report")
            null
        }
    }

    companion object {
        /**
         * TypeToken keeps the element type of List, which a plain Class cannot express because of
         * erasure; it is built once and shared by both list methods.
         */
        private val reportListType: Type = object : TypeToken<List<MitmDetectionResult>>() {}.type
    }
}

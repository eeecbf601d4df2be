/*
 * Reads a raw resource line by line as UTF-8, joins the lines without their breaks and parses the
 * text into the requested class with a default Gson. Any IOException or RuntimeException, which
 * covers a missing resource and malformed JSON, is logged and turned into null. An empty resource
 * also gives null.
 */
package app.util2

import android.content.res.Resources
import com.google.gson.GsonBuilder
import app.logging.Logger
import okio.buffer
import okio.source
import java.io.IOException
import java.io.StringWriter

object JsonResourceReader {

    @JvmStatic
    fun <T> loadJsonResource(
            resources: Resources,
            resourceId: Int,
            classType: Class<T>
    ): T? {
        val writer = StringWriter()
        return try {
            val inputStream = resources.openRawResource(resourceId)
            inputStream.use {
                val source = inputStream.source().buffer()
                var line = source.readUtf8Line()
                while (line != null) {
                    writer.write(line)
                    line = source.readUtf8Line()
                }
                // Returning from inside use exits the whole function, and use still closes the
                // stream first.
                return fromJson(classType, writer.toString())
            }
        } catch (e: RuntimeException) {
            Logger.e(e, "Unhandled exception while using JSONResourceReader")
            null
        } catch (e: IOException) {
            Logger.e(e, "Unhandled exception while using JSONResourceReader")
            null
        }
    }

    private fun <T> fromJson(classType: Class<T>, json: String): T = GsonBuilder().create().fromJson(json, classType)
}

/*
 * Turns an ExportData into indented JSON, reusing one Gson instance for every call.
 */
package app.vpn

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class ExportDataSerializer {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    fun toJson(dataToExport: ExportData): String {
        return gson.toJson(dataToExport)
    }
}

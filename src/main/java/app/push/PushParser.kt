package app.push

import app.beacon.BeaconPushAction
import app.beacon.NotificationPayload
import app.feature.ModuleKind
import app.logging.Logger
import com.galnovel.data.api.model.request.ipd.IpdDescriptor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * Reads a push message's data into its payload: each key is a field of [NotificationPayload],
 * "actionsRequested" holds the requested actions as JSON, and a beacon request's data names its
 * beacon ([IpdDescriptor]). Data that is no valid payload gives null.
 */
class PushParser(private val gson: Gson) {

    fun parse(data: Map<String, String>): NotificationPayload? {
        val json = JsonObject()
        data.forEach { (key, value) -> json.addProperty(key, value) }
        return try {
            data["actionsRequested"]?.let { json.add("actionsRequested", JsonParser.parseString(it)) }
            val payload = gson.fromJson(json, NotificationPayload::class.java)
            if (payload.eventType == BEACON_REQUEST) {
                payload.addActionRequested(BeaconPushAction(BEACON_REQUEST, gson.fromJson(json, IpdDescriptor::class.java)))
            }
            payload.takeIf { it.isValid }
        } catch (e: JsonParseException) {
            Logger.errorWithThrowable(ModuleKind.FCM, e, "Unreadable push message")
            null
        }
    }

    companion object {
        private const val BEACON_REQUEST = "BEACON_REQUEST"
    }
}

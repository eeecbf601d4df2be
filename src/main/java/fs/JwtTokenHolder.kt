package fs

import app.endpoint.EndpointFormatter
import app.tunnel.TunnelController
import com.galnovel.lorrotro.evdevel.cas.data.api.model.JwtToken
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The DNS+ resolver's tokens, one a key. A missing one is fetched from the CAS with the device's
 * signed request (its guid names the device) and kept until it is removed.
 */
class JwtTokenHolder(
    private val signingClient: OkHttpClient,
    private val endpointFormatter: EndpointFormatter,
    private val jwtGson: Gson,
    private val userDataStorage: TunnelController
) {
    private val tokens = ConcurrentHashMap<String, JwtToken>()

    fun get(key: String): JwtToken? = tokens[key] ?: fetch()?.also { tokens[key] = it }

    fun remove(key: String) {
        tokens.remove(key)
    }

    private fun fetch(): JwtToken? {
        val guid = userDataStorage.currentState?.guid ?: return null
        val request = Request.Builder()
            .url(endpointFormatter.formatEndpoint("https://cas%s/") + "v1/devices/$guid/token")
            .post(ByteArray(0).toRequestBody())
            .build()
        return runCatching {
            signingClient.newCall(request).execute().use {
                if (it.isSuccessful) jwtGson.fromJson(it.body!!.string(), JwtToken::class.java) else null
            }
        }.getOrNull()
    }
}

package wallet

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.google.gson.Gson
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoMobileKeysCallback
import com.selbevia.origo.api.OrigoMobileKeysException
import io.zalmelia.zalmelia_core.error.ZalmeLiaError
import io.zalmelia.zalmelia_sdk.hid.error.ZalmeLiaHIDError
import io.zalmelia.zalmelia_sdk.hid.models.HidConfiguration
import io.zalmelia.zalmelia_sdk.hid.models.ReportError
import io.zalmelia.zalmelia_sdk.hid.models.ZalmeLiaIssuanceToken
import io.zalmelia.zalmelia_sdk.hid.models.ZalmeliaHIDType
import io.zalmelia.zalmelia_sdk.hid.service.ServiceMessage
import io.zalmelia.zalmelia_sdk.hid.service.SetupGoogleWalletPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import messaging.MessageSender
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The HID client's side of the issuing service (its base URL comes with the HidConfiguration):
 * it redeems an issuance token for the endpoint's invitation code, sets the endpoint up with it
 * and tells the HID service how that went, and reports the client's errors. The token that the
 * service hands in is the user's sign-in token, sent as the bearer of each call.
 */
object HidWalletManager {
    private const val INVITATION_TOKEN = "invitationToken"
    private val gson = Gson()
    private val client = OkHttpClient()
    private var configuration: HidConfiguration? = null
    private var preferences: SharedPreferences? = null
    private var serviceMessenger: Messenger? = null

    fun registerClient(configuration: HidConfiguration, preferences: SharedPreferences?) {
        this.configuration = configuration
        this.preferences = preferences
    }

    /** The service's messenger receives the setup outcomes; the client hears of them through the service. */
    fun registerMessenger(clientMessenger: Messenger, serviceMessenger: Messenger) {
        this.serviceMessenger = serviceMessenger
    }

    fun clearSession() {
        configuration = null
        preferences?.edit()?.remove(INVITATION_TOKEN)?.apply()
        preferences = null
    }

    suspend fun reportError(token: String, error: ReportError) {
        val baseUrl = configuration?.baseUrl ?: return
        withContext(Dispatchers.IO) {
            runCatching {
                client.newCall(request("$baseUrl/v1/errors", token)
                    .post(gson.toJson(error).toRequestBody("application/json".toMediaType())).build()).execute().close()
            }.onFailure { Logger.tagged("[HidWalletManager]").error("reportError failed $it") }
        }
    }

    fun setUpNfcEndPoint(token: String, mobileKeysApi: OrigoMobileKeysApi) {
        redeem(token) { invitationCode ->
            mobileKeysApi.mobileKeys.endpointSetup(object : OrigoMobileKeysCallback {
                override fun handleMobileKeysTransactionCompleted() {
                    MessageSender.send(serviceMessenger, ServiceMessage.WalletSetUpReady(ZalmeliaHIDType.NFC_WALLET))
                }

                override fun handleMobileKeysTransactionFailed(exception: OrigoMobileKeysException?) {
                    preferences?.edit()?.remove(INVITATION_TOKEN)?.apply()
                    val error = ZalmeLiaHIDError.fromOrigoErrorCode(exception?.errorCode)
                    MessageSender.send(serviceMessenger, ServiceMessage.NfcWalletSetUpFailed(ZalmeLiaError(error.code, error.toString())))
                }
            }, invitationCode)
        }
    }

    fun setUpGoogleEndPoint(token: String, mobileKeysApi: OrigoMobileKeysApi) {
        redeem(token) {
            MessageSender.send(serviceMessenger, ServiceMessage.SetupGoogleWallet(SetupGoogleWalletPayload(mobileKeysApi)))
        }
    }

    /**
     * The invitation code kept from an earlier redemption, else a new issuance token's; a failed
     * redemption reaches the service as NfcWalletSetUpFailed with the BAD_TOKEN error.
     */
    private fun redeem(token: String, onCode: (String) -> Unit) {
        val baseUrl = configuration?.baseUrl
        val main = Handler(Looper.getMainLooper())
        CoroutineScope(Dispatchers.IO).launch {
            val code = preferences?.getString(INVITATION_TOKEN, null) ?: runCatching {
                client.newCall(request("$baseUrl/v1/issuance-token", token).build()).execute().use { response ->
                    check(response.isSuccessful) { "issuance token refused: ${response.code}" }
                    gson.fromJson(response.body!!.string(), ZalmeLiaIssuanceToken::class.java).issuanceToken.token
                }
            }.onFailure { Logger.tagged("[HidWalletManager]").error("issuance token failed $it") }.getOrNull()
            main.post {
                if (code == null) {
                    val error = ZalmeLiaHIDError.BAD_TOKEN
                    MessageSender.send(serviceMessenger, ServiceMessage.NfcWalletSetUpFailed(ZalmeLiaError(error.code, error.toString())))
                } else {
                    preferences?.edit()?.putString(INVITATION_TOKEN, code)?.apply()
                    onCode(code)
                }
            }
        }
    }

    private fun request(url: String, token: String) = Request.Builder().url(url).header("Authorization", "Bearer $token")
}

/*
 * Runs as a bound service that takes commands from a client through a Messenger. It drives mobile
 * key startup, endpoint setup and wallet provisioning through HidWalletManager and the mobile keys
 * API, and sends results to the client's reply messenger. ServiceMessageHandler dispatches every
 * incoming message on the main looper by matching msg.what to the message type's nested-class
 * index. A Forward message must come first, because it stores the reply messenger, configuration,
 * key facade, preferences and wallet type that later branches and callbacks read. SDK reader, HCE
 * and wallet events are relayed to the client or to a registered HCE listener, and failures are
 * also posted to HidWalletManager.reportError on an IO coroutine.
 */
package io.zalmelia.zalmelia_sdk.hid.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.api.OrigoMobileKeys
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoMobileKeysCallback
import com.selbevia.origo.api.OrigoMobileKeysException
import com.selbevia.origo.api.OrigoReaderConnectionInfoType
import com.selbevia.origo.api.ble.OrigoOpeningResult
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoReader
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener
import com.selbevia.origo.api.hce.OrigoHceConnectionListener
import com.selbevia.origo.provisioning.data.response.OrigoEndpointSetupErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import com.selbevia.origo.provisioning.data.response.ProvisioningData
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback

import io.zalmelia.zalmelia_sdk.hid.callbacks.SdkConfig
import io.zalmelia.zalmelia_sdk.hid.callbacks.ZalmeLiaHceConnectionListener
import io.zalmelia.zalmelia_sdk.hid.error.ZalmeLiaHIDError
import io.zalmelia.zalmelia_sdk.hid.models.HidConfiguration
import io.zalmelia.zalmelia_sdk.hid.models.ReportError
import io.zalmelia.zalmelia_sdk.hid.models.ZalmeliaHIDType
import io.zalmelia.zalmelia_core.error.ZalmeLiaError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import configuration.SwiftConnectConfiguration
import sdk.HidSdk
import wallet.HidWalletManager
import app.logging.Logger
import messaging.MessageSender

/**
 * Implements the wallet setup callback itself so the instance can be passed to setupGoogleWallet;
 * the HCE and reader listener methods only relay events onward.
 */
internal class ZalmeLiaHIDApiService : Service(), OrigoHceConnectionListener,
    OrigoReaderConnectionListener, OrigoWalletSetupCallback {
    /**
     * Set together with context, sdkConfig, keysApiFacade and replyMessenger by processMessage;
     * all stay null until a Forward message has been handled.
     */
    private var configuration: SwiftConnectConfiguration? = null
    /**
     * Receives every result, error and reader event this service sends; taken from the replyTo of
     * the Forward message.
     */
    private var replyMessenger: Messenger? = null
    private var context: Context? = null
    private var sdkConfig: SdkConfig? = null
    private var keysApiFacade: OrigoKeysApiFacade? = null
    private var mobileKeys: OrigoMobileKeys? = null
    private var hceListener: ZalmeLiaHceConnectionListener? = null
    private var preferences: SharedPreferences? = null
    /**
     * Its binder is returned from onBind, so clients send to this handler; it is also registered
     * with HidWalletManager so the manager can post messages back into it.
     */
    private val serviceMessenger = Messenger(ServiceMessageHandler())
    /**
     * Chooses which endpoint setup setUpEndPoint runs; stays NONE until processMessage reads it
     * from a HidConfiguration, and Reset sets it back to NONE.
     */
    private var walletType: ZalmeliaHIDType = ZalmeliaHIDType.NONE
    /**
     * Last token received with EndPointSetUp; reused for the retry after an invalid issuance token
     * and sent with every error report, so reports made before any EndPointSetUp carry the initial
     * value.
     */
    private var endPointToken: String = ""

    /**
     * Bound to the main looper, so messages are handled one at a time on the main thread and this
     * handler's changes to the state fields all happen there.
     */
    inner class ServiceMessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each branch matches msg.what against findEnclosingMember of a freshly built
            // ServiceMessage subtype, so a sender must set what to that same index; codes matching
            // no branch are ignored.
            when (msg.what) {
                ServiceMessage.Forward().findEnclosingMember() -> processMessage(msg)
                // Relays an error object from the wallet manager to the client unchanged; a
                // message with a null obj is dropped.
                ServiceMessage.ApiError().findEnclosingMember() -> {
                    msg.obj?.let {
                        it as ZalmeLiaError
                        Logger.info("[ZalmeLiaHIDApiService] ZalmeLiaApiError $it")
                        MessageSender.send(
                            replyMessenger,
                            ServiceMessage.ApiError(it)
                        )
                    }
                }


                // Stores the OrigoMobileKeys instance and starts it; a null obj only logs an error
                // and leaves the previous mobileKeys in place.
                ServiceMessage.MobileKeysStarted().findEnclosingMember() -> {
                    msg.obj?.let {
                        mobileKeys = it as OrigoMobileKeys
                        mobileKeys?.let { mobileKeys ->
                            startMobileKeys(mobileKeys)
                        } ?: Logger.info("[ZalmeLiaHIDApiService] ServiceApplicationStarted mobileKeys null")
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ServiceApplicationStarted mobileKeys null")
                }

                // Saves the token before starting setup so later retries and error reports use it;
                // a null obj logs and does nothing else.
                ServiceMessage.EndPointSetUp().findEnclosingMember() -> {
                    msg.obj?.let {
                        val (token, api) = it as EndPointSetUptPayload
                        endPointToken = token
                        Logger.info("[ZalmeLiaHIDApiService] ServiceEndPointSetUp")
                        setUpEndPoint(endPointToken, api)
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ServiceEndPointSetUp error")
                }

                // Tells the key facade that endpoint setup is complete before telling the client,
                // and echoes back the wallet type it received.
                ServiceMessage.WalletSetUpReady().findEnclosingMember() -> {
                    msg.obj?.let {
                        Logger.info("[ZalmeLiaHIDApiService] ZalmeLiaWalletSetUpReady")
                        val walletType = it as ZalmeliaHIDType
                        keysApiFacade?.onEndpointSetUpComplete()
                        MessageSender.send(replyMessenger, ServiceMessage.WalletSetUpReady(walletType))
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ServiceWalletSetupReady payload null")
                }

                // A failed redeem is handled by its status name. For INVALID_ISSUANCE_TOKEN the
                // stored invitation token is removed and setup starts again with the saved
                // endPointToken and the shared OrigoMobileKeysApi instance, without telling the
                // client. Any other status is forwarded to the client. In both cases the status is
                // reported. If obj is not a RedeemSetUpFailedPayload, the cast throws and the
                // catch sends an ApiError with PARSING_ERROR instead.
                ServiceMessage.WalletSetUpFailed().findEnclosingMember() -> {
                    msg.obj?.let {
                        val fallbackError = ZalmeLiaHIDError.PARSING_ERROR
                        Logger.info("[ZalmeLiaHIDApiService] ServiceWalletSetupFailed")
                        val error: RedeemSetUpFailedPayload
                        try {
                            error = it as RedeemSetUpFailedPayload
                            if (error.response.status.name == "INVALID_ISSUANCE_TOKEN") {
                                preferences?.edit()
                                    ?.remove("invitationToken")
                                    ?.apply()
                                if (endPointToken != null) {
                                    setUpEndPoint(endPointToken, OrigoMobileKeysApi.getInstance())
                                }
                            } else {
                                MessageSender.send(
                                    replyMessenger,
                                    ServiceMessage.WalletSetUpFailed(error)
                                )
                            }
                            val errorPayload = ReportError(
                                code = error.response.status.toString(),
                                message = error.response.status.name
                            )
                            // The report runs on an IO coroutine, so the call does not run on the
                            // main-thread handler.
                            CoroutineScope(Dispatchers.IO).launch {
                                HidWalletManager.reportError(endPointToken, errorPayload)
                            }
                        } catch (e: Exception) {
                            Logger.error("[ZalmeLiaHIDApiService] ServiceWalletSetupFailed exception $e")
                            MessageSender.send(
                                replyMessenger,
                                ServiceMessage.ApiError(
                                    ZalmeLiaError(
                                        fallbackError.code,
                                        fallbackError.toString()
                                    )
                                )
                            )
                        }
                    }
                }

                // Starts Google Wallet provisioning; the outcome arrives later through
                // onWalletProvisionSuccess or onWalletProvisionFailed on this service.
                ServiceMessage.SetupGoogleWallet().findEnclosingMember() -> {
                    msg.obj?.let {
                        val (mobileKeysApi) = it as SetupGoogleWalletPayload
                        Logger.info("[ZalmeLiaHIDApiService] ZalmeLiaSetupGoogleWallet")
                        setupGoogleWallet2(mobileKeysApi)
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ZalmeLiaSetupGoogleWallet error")
                }

                ServiceMessage.ViewInWallet().findEnclosingMember() -> {
                    msg.obj?.let {
                        val provisionData = it as ProvisioningData
                        Logger.info("[ZalmeLiaHID] ZalmeLiaViewInWallet")
                        viewInWallet(provisionData)
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ZalmeLiaViewInWallet error")
                }

                // Keeps a single listener: a new registration replaces the old one, and the HCE
                // callbacks forward to whichever is current.
                ServiceMessage.RegisterHceListeners().findEnclosingMember() -> {
                    msg.obj?.let {
                        val listener = it as ZalmeLiaHceConnectionListener
                        Logger.info("[ZalmeLiaHID] ServiceRegisterHceListeners")
                        hceListener = listener
                    } ?: Logger.error("[ZalmeLiaHIDApiService] ServiceRegisterHceListeners error")
                }

                // Uses the same parse-or-fallback pattern as WalletSetUpFailed, but forwards the
                // error as is, with no retry, token removal or report.
                ServiceMessage.NfcWalletSetUpFailed().findEnclosingMember() -> {
                    msg.obj?.let {
                        val fallbackError = ZalmeLiaHIDError.PARSING_ERROR
                        Logger.info("[ZalmeLiaHIDApiService] ServiceNFCWalletSetupFailed")
                        val error: ZalmeLiaError
                        try {
                            error = it as ZalmeLiaError
                            MessageSender.send(
                                replyMessenger,
                                ServiceMessage.NfcWalletSetUpFailed(error)
                            )
                        } catch (e: Exception) {
                            Logger.error("[ZalmeLiaHIDApiService] ServiceWalletSetupFailed exception $e")
                            MessageSender.send(
                                replyMessenger,
                                ServiceMessage.ApiError(
                                    ZalmeLiaError(
                                        fallbackError.code,
                                        fallbackError.toString()
                                    )
                                )
                            )
                        }
                    }
                }

                // Drops the keys, facade, wallet type and saved invitation token, and clears the
                // manager's session. replyMessenger, context and endPointToken are kept, so an
                // EndPointSetUp sent before a new Forward only logs an unsupported wallet type.
                ServiceMessage.Reset().findEnclosingMember() -> {
                    mobileKeys = null
                    keysApiFacade = null
                    walletType = ZalmeliaHIDType.NONE
                    preferences?.edit()
                        ?.remove("invitationToken")
                        ?.apply()
                    HidWalletManager.clearSession()
                }

                // Lets the client report an error tagged with the current endPointToken; the
                // report is posted off the main thread.
                ServiceMessage.ReportError().findEnclosingMember() -> {
                    msg.obj?.let {
                        val payload = it as ReportError
                        CoroutineScope(Dispatchers.IO).launch {
                            HidWalletManager.reportError(endPointToken, payload)
                        }
                    }
                }

            }
        }
    }

    /**
     * Precondition: obj is a ZalmeLiaServicePayload, otherwise the cast throws on the main thread.
     * Each Forward overwrites all stored state and removes the invitation token, so a repeated
     * Forward starts with no saved token.
     */
    private fun processMessage(msg: Message) {
        val servicePayload = msg.obj as ZalmeLiaServicePayload
        configuration = servicePayload.configuration
        context = servicePayload.context
        sdkConfig = servicePayload.sdkConfig
        keysApiFacade = servicePayload.keysApiFacade
        replyMessenger = msg.replyTo

        preferences =
            servicePayload.context.getSharedPreferences("hid.sdk.zalmelia.user_shared_preferences", MODE_PRIVATE)
        preferences?.edit()?.remove("invitationToken")?.apply()
        HidSdk.initialize(servicePayload.context)
        // Only a HidConfiguration supplies walletType and client registration; any other
        // configuration type makes the cast throw, and a null one logs and leaves walletType
        // unchanged.
        configuration?.let {
            val hidConfiguration = it as HidConfiguration
            walletType = hidConfiguration.walletType
            HidWalletManager.registerClient(hidConfiguration, preferences)
        } ?: Logger.error("[ZalmeLiaHIDApiService] registerClient -> this.configuration is null")
        // Needs msg.replyTo to be set, since a Forward without one throws at the !!. Registering
        // both messengers lets HidWalletManager reply to the client and post back into this
        // handler.
        HidWalletManager.registerMessenger(replyMessenger!!, serviceMessenger)
    }

    /**
     * On success the facade is told that startup is done. On failure the SDK error code is mapped
     * to a ZalmeLiaHIDError, ServiceStartupFailed is sent to the client, and the raw code and
     * cause message are reported.
     */
    fun startMobileKeys(mobileKeys: OrigoMobileKeys) {
        Logger.info("[ZalmeLiaHIDApiService] ServiceEndPointSetUp")
        mobileKeys.applicationStartup(object : OrigoMobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                Logger.info("[ZalmeLiaHIDApiService] applicationStartup success")
                keysApiFacade?.onStartUpComplete()
            }

            override fun handleMobileKeysTransactionFailed(exception: OrigoMobileKeysException?) {
                val error = ZalmeLiaHIDError.fromOrigoErrorCode(exception?.errorCode)
                Logger.tagged("[ZalmeLiaHIDApiService]")
                    .error("applicationStartup failed ${error.code}")
                MessageSender.send(
                    replyMessenger,
                    ServiceMessage.ServiceStartupFailed(
                        ZalmeLiaError(error.code, error.toString())
                    )
                )
                // Missing exception details are replaced with empty strings so the report can
                // still be built from a null exception.
                val payload = ReportError(
                    code = exception?.errorCode?.toString() ?: "",
                    message = exception?.causeMessage ?: ""
                )
                CoroutineScope(Dispatchers.IO).launch {
                    HidWalletManager.reportError(endPointToken, payload)
                }
            }
        })
    }

    /**
     * Example: a HidConfiguration with walletType NFC_WALLET routes the token to setUpNfcEndPoint.
     * With NONE, as after Reset, nothing is set up and only an error is logged.
     */
    fun setUpEndPoint(token: String, mobileKeysApi: OrigoMobileKeysApi) {
        when (walletType) {
            ZalmeliaHIDType.NFC_WALLET -> {
                HidWalletManager.setUpNfcEndPoint(token, mobileKeysApi)
            }

            ZalmeliaHIDType.GOOGLE_WALLET -> {
                HidWalletManager.setUpGoogleEndPoint(token, mobileKeysApi)
            }

            else -> {
                Logger.tagged("[ZalmeLiaService]").error("endPointSetUp -> Unsupported wallet type")
            }
        }
    }

    /**
     * A null API only logs; no error is sent to the client.
     */
    fun setupGoogleWallet2(mobileKeysApi: OrigoMobileKeysApi?) {
        if (mobileKeysApi == null) {
            Logger.tagged("[ZalmeLiaHIDApiService]")
                .error("onSetupGoogleWallet mobileKeysApi is null")
            return
        }
        // Passes this service as the OrigoWalletSetupCallback, so provisioning results come back
        // through onWalletProvisionSuccess and onWalletProvisionFailed.
        mobileKeysApi.mobileKeys.setupGoogleWallet(this)
    }

    /**
     * Returns the binder of serviceMessenger, so a bound client talks to the service only through
     * messages.
     */
    override fun onBind(p0: Intent?): IBinder? {
        Logger.debug("[ZalmeLiaHIDApiService] onBind")
        return serviceMessenger.binder
    }

    /**
     * HCE events go to the listener set by RegisterHceListeners and are dropped while none is set.
     */
    override fun onHceSessionClosed(p0: Int) {
        hceListener?.onHceSessionClosed(p0)
    }

    override fun onHceSessionInfo(p0: OrigoReaderConnectionInfoType?) {
        hceListener?.onHceSessionInfo(p0)
    }

    override fun onHceSessionOpened() {
        hceListener?.onHceSessionOpened()
    }

    /**
     * Reader events are wrapped with their raw, possibly null arguments and sent to the client
     * without filtering.
     */
    override fun onReaderConnectionClosed(p0: OrigoReader?, p1: OrigoOpeningResult?) {
        MessageSender.send(
            replyMessenger,
            ServiceMessage.ReaderConnectionClosed(ReaderClosedInfo(p0, p1))
        )
    }

    override fun onReaderConnectionFailed(
        p0: OrigoReader?,
        p1: OrigoOpeningType?,
        p2: OrigoOpeningStatus?
    ) {
        MessageSender.send(
            replyMessenger,
            ServiceMessage.ReaderConnectionFailed(ReaderFailedInfo(p0, p1, p2))
        )
    }

    override fun onReaderConnectionOpened(p0: OrigoReader?, p1: OrigoOpeningType?) {
        MessageSender.send(
            replyMessenger,
            ServiceMessage.ReaderConnectionOpened(ReaderOpenedInfo(p0, p1))
        )
    }

    /**
     * Removes the invitation token, sends the client a ProvisionFailedEvent and reports the
     * status; unlike WalletSetUpFailed, there is no retry here.
     */
    override fun onWalletProvisionFailed(p0: OrigoEndpointSetupErrorResponse) {
        Logger.tagged("[ZalmeLiaHIDApiService]")
            .info("onWalletProvisionFailed response ${p0.status} ${p0.status.name}")
        preferences?.edit()
            ?.remove("invitationToken")
            ?.apply()
        MessageSender.send(
            replyMessenger,
            ServiceMessage.ProvisionFailedEvent(UserInfoItem(p0))
        )
        val payload = ReportError(
            code = p0.status.toString(),
            message = p0.status.name
        )
        CoroutineScope(Dispatchers.IO).launch {
            HidWalletManager.reportError(endPointToken, payload)
        }
    }

    /**
     * Removes the stored invitation token once provisioning succeeds, then passes the response to
     * the client.
     */
    override fun onWalletProvisionSuccess(provisionData: OrigoProvisionResponse) {
        Logger.tagged("[ZalmeLiaHIDApiService]").info("onWalletSetupSuccess response = $provisionData")
        preferences?.let { it.edit().remove("invitationToken").apply() } ?: run {
            Logger.tagged("[ZalmeLiaHIDApiService]")
                .info("onWalletSetupSuccess response = $provisionData but prefs is null")
        }
        val provisionSuccessData = ProvisionSuccessData(
            provisionResponse = provisionData,
        )
        MessageSender.send(
            replyMessenger,
            ServiceMessage.ProvisionSuccess(provisionSuccessData)
        )
    }

    /**
     * Opens the provisioned pass in Google Wallet from its deep link id; if keysApiFacade is null,
     * nothing happens and the client gets no reply.
     */
    fun viewInWallet(provisioningData: ProvisioningData) {
        keysApiFacade?.let {
            // A facade without mobile keys yields MOBILE_KEYS_CONTENT_NULL, sent to the client as
            // an ApiError.
            if (it.mobileKeys == null) {
                val error = ZalmeLiaHIDError.MOBILE_KEYS_CONTENT_NULL
                Logger.tagged("[ZalmeLiaHIDApiService]").error("viewInWallet mobileKeys is null")
                MessageSender.send(
                    replyMessenger,
                    ServiceMessage.ApiError(
                        ZalmeLiaError(error.code, error.toString())
                    )
                )
                return
            }
            it.mobileKeys.viewInGoogleWallet(provisioningData.googleWallet.deepLinkId)
        }
    }
}

// Message code of a message type: its index among the nested classes of its enclosing type.
private inline fun <reified T : Any> T.findEnclosingMember(): Int =
    T::class.java.enclosingClass.classes.indexOf(T::class.java)

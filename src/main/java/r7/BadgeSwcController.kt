/*
 * Drives a badge's credentials through a bound service and the mobile-keys SDK in a fixed
 * sequence. awaitClientReady binds the service, and setupClient sends the configuration along with
 * this controller's reply messenger and facade. connectClient then starts the keys,
 * createCredentials sets up the endpoint with idToken, and activateCredentials activates the keys
 * and queues their report. Service replies and facade callbacks land on one unlimited channel that
 * is read one event at a time, and every wait is capped at 30 seconds, ending as
 * BadgeTimeoutException. refreshCredentials and deleteCredentials call the SDK through callback
 * transactions.
 */
package r7

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.galnovel.badge.log.Feature.EMPLOYEE_BADGE
import com.galnovel.badge.manager.BadgeCredentialsRevokedException
import com.galnovel.badge.manager.BadgeErrorException
import com.galnovel.badge.manager.BadgeMissingTokenException
import com.galnovel.badge.manager.BadgeNetworkException
import com.galnovel.badge.manager.BadgeTimeoutException
import com.galnovel.badge.work.BadgeCredentialsReportWorker
import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.api.OrigoMobileKeys
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoMobileKeysCallback
import com.selbevia.origo.api.OrigoMobileKeysException
import io.zalmelia.zalmelia_sdk.hid.callbacks.SdkConfig
import io.zalmelia.zalmelia_sdk.hid.models.HidConfiguration
import io.zalmelia.zalmelia_sdk.hid.models.ZalmeliaHIDType
import io.zalmelia.zalmelia_sdk.hid.service.EndPointSetUptPayload
import io.zalmelia.zalmelia_sdk.hid.service.ServiceMessage
import io.zalmelia.zalmelia_sdk.hid.service.ZalmeLiaHIDApiService
import io.zalmelia.zalmelia_sdk.hid.service.ZalmeLiaServicePayload
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.FeatureLogger
import messaging.MessageSender
import repository.BadgeRepository

/**
 * The badge's client of the HID service (ZalmeLiaHIDApiService), which it binds and speaks to
 * through Messengers: the client is set up with the badge's configuration, the mobile-keys SDK is
 * started, and the endpoint is set up with the user's sign-in token, through which the issuer
 * gives the invitation code. The credentials are the keys that the SDK then holds.
 */
internal class BadgeSwcController(
    private val context: Context,
    private val badgeRepository: BadgeRepository,
    private val workManager: WorkManager,
) {
    /** The sign-in's token, which createBadge hands in before the client is set up. */
    var idToken: String? = null

    /**
     * Null until binding completes, and again after the service disconnects or destroyClient runs;
     * MessageSender drops messages sent while it is null.
     */
    private var service: Messenger? = null
    /**
     * Kept so that a later rebind or destroyClient can unbind the previous connection.
     */
    private var connection: ServiceConnection? = null
    /** The service's replies and the facade's calls, in the order they came. */
    private val events = Channel<Any>(Channel.UNLIMITED)
    /**
     * Reply messenger handed to the service in setupClient. Its handler runs on the main thread
     * and turns msg.what back into the ServiceMessage nested class at that index, the reverse of
     * MessageSender's encoding, paired with msg.obj.
     */
    private val clientMessenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            events.trySend(ServiceMessage::class.java.classes[msg.what] to msg.obj)
        }
    })
    private val facade = object : OrigoKeysApiFacade {
        override fun getMobileKeys(): OrigoMobileKeys = OrigoMobileKeysApi.getInstance().mobileKeys

        // Start-up completion is queued as the STARTED_UP marker, so connectClient can tell it
        // apart from service replies.
        override fun onStartUpComplete() {
            events.trySend(STARTED_UP)
        }

        override fun onEndpointSetUpComplete() {
            FeatureLogger.info(EMPLOYEE_BADGE, "Endpoint set up.")
        }
    }
    /**
     * No replay and one buffer slot: tryEmit reaches only collectors that are already subscribed,
     * and an emission made with no collector is lost.
     */
    private val credentialsReady = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits once the created credentials may be activated. */
    fun credentialsReady(): Flow<Unit> = credentialsReady

    suspend fun awaitClientReady() {
        // Already bound, so nothing to do. A disconnect clears service, so the next call binds
        // afresh.
        if (service != null) return
        val bound = CompletableDeferred<Messenger>()
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // A null binder never completes the deferred, so the wait below runs out and
                // throws BadgeTimeoutException.
                binder?.let { bound.complete(Messenger(it)) }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }
        }
        // Any earlier connection is unbound first; runCatching swallows the error that
        // unbindService raises for a connection that is no longer registered.
        connection?.let { runCatching { context.unbindService(it) } }
        connection = serviceConnection
        context.bindService(Intent(context, ZalmeLiaHIDApiService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        // Waits at most TIMEOUT_MS, 30 000 ms, for onServiceConnected.
        service = timed("binding the HID service") { bound.await() }
    }

    suspend fun setupClient() {
        awaitClientReady()
        // The configuration supplies the service's base URL, with the type fixed to NFC wallet,
        // and the SDK's uuid. The facade travels in the payload so the SDK can call back into this
        // controller.
        val configuration = badgeRepository.fetchConfigurationDetails()
        val payload = ZalmeLiaServicePayload(HidConfiguration(configuration.zalmeliaBaseUrl, ZalmeliaHIDType.NFC_WALLET),
            context.applicationContext, SdkConfig(configuration.origoUuid), facade)
        MessageSender.send(service, ServiceMessage.Forward(payload), clientMessenger)
    }

    suspend fun connectClient() {
        // Relies on an earlier setupClient having bound service; without it the message is dropped
        // and the wait below times out.
        MessageSender.send(service, ServiceMessage.MobileKeysStarted(OrigoMobileKeysApi.getInstance().mobileKeys))
        val event = nextEvent("starting the mobile keys")
        // The next queued event must be the STARTED_UP marker, compared by identity; any service
        // reply read first fails the step, with that reply in the message.
        if (event != STARTED_UP) throw BadgeErrorException("The mobile keys did not start: $event")
    }

    suspend fun createCredentials() {
        // idToken must be set before this step; clearClient resets it to null.
        val token = idToken ?: throw BadgeMissingTokenException("No sign-in token to set the endpoint up with")
        MessageSender.send(service, ServiceMessage.EndPointSetUp(EndPointSetUptPayload(token, OrigoMobileKeysApi.getInstance())))
        val event = nextEvent("setting the endpoint up")
        // Succeeds only when the next event is a service reply decoded as WalletSetUpReady. For
        // another reply, the error carries its payload; for the marker, it carries the marker
        // itself.
        if ((event as? Pair<*, *>)?.first != ServiceMessage.WalletSetUpReady::class.java) {
            throw BadgeErrorException("The endpoint was not set up: ${(event as? Pair<*, *>)?.second ?: event}")
        }
    }

    fun notifyCredentialsReady() {
        credentialsReady.tryEmit(Unit)
    }

    /** Activates the endpoint's keys, and has the credentials reported. */
    suspend fun activateCredentials() {
        val mobileKeys = OrigoMobileKeysApi.getInstance().mobileKeys
        val keys = mobileKeys.listMobileKeys()
        // An empty key list fails here, before any report is queued.
        if (keys.isEmpty()) throw BadgeErrorException("The endpoint holds no key to activate")
        keys.forEach(mobileKeys::activateKey)
        // REPLACE swaps any pending report for this one, stamped with the current time, so at most
        // one report waits under REPORT_WORK.
        workManager.enqueueUniqueWork(REPORT_WORK, ExistingWorkPolicy.REPLACE, OneTimeWorkRequestBuilder<BadgeCredentialsReportWorker>()
            .setInputData(BadgeCredentialsReportWorker.createWorkData(System.currentTimeMillis())).build())
    }

    /** Updates the endpoint from the server; with no active key left, the credentials were revoked. */
    suspend fun refreshCredentials() {
        val mobileKeys = OrigoMobileKeysApi.getInstance().mobileKeys
        transaction("updating the endpoint") { mobileKeys.endpointUpdate(it) }
        // none is also true for an empty list, so an endpoint left with no keys at all counts as
        // revoked too.
        if (mobileKeys.listMobileKeys().none { it.isActivated }) {
            throw BadgeCredentialsRevokedException("No active key is left on the endpoint")
        }
    }

    suspend fun deleteCredentials() {
        val mobileKeys = OrigoMobileKeysApi.getInstance().mobileKeys
        transaction("unregistering the endpoint") { mobileKeys.unregisterEndpoint(it) }
        // Reached only when unregistering succeeds; a failed or timed-out transaction throws first
        // and leaves any queued report in place.
        workManager.cancelUniqueWork(REPORT_WORK)
    }

    fun clearClient() {
        idToken = null
        // Sent with no reply messenger; while service is null, the reset is dropped.
        MessageSender.send(service, ServiceMessage.Reset())
    }

    fun destroyClient() {
        connection?.let { runCatching { context.unbindService(it) } }
        connection = null
        // Clearing service makes the next awaitClientReady bind again.
        service = null
    }

    /**
     * Suspends until an event is queued or 30 s pass; events queued earlier and not yet read are
     * returned first.
     */
    private suspend fun nextEvent(what: String): Any = timed(what) { events.receive() }

    private suspend fun transaction(what: String, call: (OrigoMobileKeysCallback) -> Unit) {
        val failure = timed(what) {
            // The SDK's callback resumes with null on success, or with the exception on failure,
            // building one from what when the SDK passes none. Once the timeout cancels the wait,
            // a late callback's resume is ignored.
            suspendCancellableCoroutine<OrigoMobileKeysException?> { continuation ->
                call(object : OrigoMobileKeysCallback {
                    override fun handleMobileKeysTransactionCompleted() = continuation.resume(null)

                    override fun handleMobileKeysTransactionFailed(exception: OrigoMobileKeysException?) =
                        continuation.resume(exception ?: OrigoMobileKeysException(null, what))
                })
            }
        }
        failure?.let { throw BadgeNetworkException("Failed $what: ${it.errorCode} ${it.causeMessage}", it) }
    }

    /**
     * Converts only this block's timeout; any other exception from block passes through unchanged.
     */
    private suspend fun <T> timed(what: String, block: suspend () -> T): T = try {
        withTimeout(TIMEOUT_MS) { block() }
    } catch (e: TimeoutCancellationException) {
        throw BadgeTimeoutException("Timed out $what", e)
    }

    private companion object {
        const val TIMEOUT_MS = 30_000L
        const val REPORT_WORK = "badge_credentials_report"
        /**
         * A fresh object equal only to itself, so no decoded service reply can match it.
         */
        val STARTED_UP = Any()
    }
}

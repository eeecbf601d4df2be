/*
 * Registers Android network callbacks with a ConnectivityManager and keeps the registered ones in
 * a set, so that each is added once and can be unregistered later. If a registration throws
 * SecurityException, a coroutine on the given dispatcher retries it after a delay. The public
 * methods lock on the instance, and the retry coroutine takes the same lock around its
 * registration, so the set and the pending job change under one monitor. Unregistering cancels any
 * pending retry first.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import omd.log.LogCategory as LogTag
import java.util.concurrent.CancellationException

class CallbacksRegistrar(
    private val connectivityManager: ConnectivityManager,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Read again on each loop pass, so a change also affects a retry that is already waiting.
     */
    var timeoutMillis = 2500L
    /**
     * Holds only successful registrations; a callback that is still waiting on a retry is not in
     * it.
     */
    var callbacks = mutableSetOf<NetworkCallback>()
    /**
     * Set only when no earlier job is active, because the retry path is reached only after a
     * direct attempt, which runs only then.
     */
    private var registrationJob: Job? = null

    private fun registerCallbackNow(callback: NetworkCallback, request: NetworkRequest?) {
        Logger.verbose(LogTag.NETWORK, "Registering callback")
        // A null request tracks the system default network instead of matching a request.
        if (request == null) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            connectivityManager.registerNetworkCallback(request, callback)
        }
        // Added only after the system call returns, so a SecurityException leaves the set
        // unchanged.
        callbacks.add(callback)
    }

    private fun tryRegisterCallback(callback: NetworkCallback, request: NetworkRequest?) {
        try {
            // The check passes when there is no job or the job has finished; while a retry is
            // pending, this call registers nothing and queues nothing.
            if (registrationJob?.isActive != true) {
                registerCallbackNow(callback, request)
            }
        } catch (e: SecurityException) {
            registerCallbackLater(callback, request)
        }
    }

    // Retries the registration, with the same request, up to three times, waiting timeoutMillis before each attempt
    private fun registerCallbackLater(callback: NetworkCallback, request: NetworkRequest?) {
        // The scope is not kept, so registrationJob is the only handle for cancelling the retry.
        val scope = CoroutineScope(dispatcher)
        registrationJob = scope.launch {
            val maxAttempts = 3
            var attempt = 1
            while (true) {
                try {
                    delay(timeoutMillis)
                    synchronized(this@CallbacksRegistrar) {
                        registerCallbackNow(callback, request)
                    }
                    break
                } catch (e: SecurityException) {
                    // Attempt starts at 1, so failures on attempts 1 and 2 loop again, and a
                    // failure on attempt 3 logs and stops.
                    if (attempt == maxAttempts) {
                        Logger.errorWithThrowable(
                            LogTag.NETWORK,
                            e,
                            "Could not register network callback"
                        )
                        break
                    }
                    attempt++
                } catch (e: CancellationException) {
                    Logger.debugWithThrowable(
                        LogTag.NETWORK,
                        e,
                        "Waiting for registration attempt cancelled"
                    )
                    // Rethrown so the coroutine still ends as cancelled; catching it only adds a
                    // log entry.
                    throw e
                }
            }
        }
    }

    fun registerBypassCallback(callback: NetworkCallback, request: NetworkRequest? = null) {
        synchronized(this) {
            Logger.verbose(LogTag.NETWORK, "Registering bypass mode network callbacks listener")
            // A callback that is already registered is ignored.
            if (!callbacks.contains(callback)) {
                tryRegisterCallback(callback, request)
            }
        }
    }

    fun unregisterCallback(callback: NetworkCallback) {
        synchronized(this) {
            // The pending retry is cancelled even if it belongs to a different callback.
            registrationJob?.let {
                it.cancel()
                registrationJob = null
            }

            callbacks.find { it == callback }?.let {
                Logger.verbose(LogTag.NETWORK, "Unregistering bypass mode callbacks")
                // A failure in the system call is swallowed, so the callback is still removed from
                // the set.
                runCatching {
                    connectivityManager.unregisterNetworkCallback(it)
                }
                callbacks.remove(it)
            }
        }
    }

    fun unregisterAll() {
        // The monitor is reentrant, so unregisterCallback can take it again inside this block.
        synchronized(this) {
            // Iterate over a copy since unregisterCallback removes from the set
            callbacks.toList().forEach { unregisterCallback(it) }
        }
    }

    companion object
}

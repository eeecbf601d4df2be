/*
 * Wraps the install referrer client's callback-based connection in an RxJava Single that emits the
 * referrer string as the query of a Uri. Subscribing starts a connection, and its listener
 * completes the Single with success or error. The connection is then ended however the Single
 * finishes.
 */
package com.galnovel.enrollment.activation.data.manager.conditionallaunch

import android.net.Uri
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import io.reactivex.Single
import io.reactivex.SingleEmitter

open class InstallReferrerProvider(
    private val installReferrerClient: InstallReferrerClient
) {

    /**
     * Single.create runs once per subscription, so each subscriber opens its own connection and
     * nothing is cached.
     */
    open fun fetchReferrerUri(): Single<Uri> {
        return Single.create<Uri> { emitter ->
            installReferrerClient.startConnection(InstallReferrerListener(emitter))
        }.doFinally {
            // Runs after success, error or disposal, so the connection is released on every path.
            installReferrerClient.endConnection()
        }
    }

    data class ReferrerStateError(
        private val error: Int
    ) : RuntimeException("Referrer unavailable: $error")

    private inner class InstallReferrerListener(
            private val emitter: SingleEmitter<Uri>
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                // Setup finished successfully
                0 -> {
                    try {
                        val response = installReferrerClient.installReferrer
                        // The referrer string becomes an already-encoded query with no scheme or
                        // path, so a referrer of "a=1&b=2" yields a Uri whose query parameters are
                        // a and b.
                        val responseUri = Uri.Builder().encodedQuery(response.installReferrer).build()

                        emitter.onSuccess(responseUri)
                    } catch (e: RuntimeException) {
                        emitter.onError(e)
                    } catch (e: RemoteException) {
                        emitter.onError(e)
                    }
                }

                else -> {
                    // Any setup code other than 0 fails the Single, and the code is kept in the
                    // exception message.
                    emitter.onError(ReferrerStateError(responseCode))
                }
            }
        }

        /**
         * Nothing is emitted here, so the Single's outcome comes only from the setup callback.
         */
        override fun onInstallReferrerServiceDisconnected() {
        }

    }

}

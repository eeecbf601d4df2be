package com.galnovel.enrollment.activation.data.manager.conditionallaunch

import android.net.Uri
import android.os.RemoteException
import f4.InstallReferrerClient
import f4.InstallReferrerStateListener
import jx.Single
import jx.SingleEmitter

open class InstallReferrerProvider(
    private val installReferrerClient: InstallReferrerClient
) {

    open fun fetchReferrerUri(): Single<Uri> {
        return Single.create<Uri> { emitter ->
            installReferrerClient.startConnection(InstallReferrerListener(emitter))
        }.e {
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
                    // Read failures go to the emitter instead of escaping the callback.
                    try {
                        val response = installReferrerClient.installReferrer
                        // The referrer string is used as an already-encoded query, so its
                        // parameters can be read from the Uri without re-encoding.
                        val responseUri = Uri.Builder().encodedQuery(response.a()).build()

                        emitter.onSuccess(responseUri)
                    } catch (e: RuntimeException) {
                        emitter.c(e)
                    } catch (e: RemoteException) {
                        emitter.c(e)
                    }
                }

                else -> {
                    // Any non-zero code becomes ReferrerStateError carrying that code.
                    emitter.c(ReferrerStateError(responseCode))
                }
            }
        }

        /**
         * Disconnection is ignored; it never signals the emitter.
         */
        override fun onInstallReferrerServiceDisconnected() {
        }

    }

}

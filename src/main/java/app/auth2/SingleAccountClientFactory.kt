package app.auth2

import android.content.Context
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import io.reactivex.Single

/**
 * Factory for creating MSAL [ISingleAccountPublicClientApplication] instances.
 *
 * @param context Android context used to create the MSAL client
 * @param authConfigResId Resource ID of the MSAL configuration
 */
class SingleAccountClientFactory(
    private val context: Context,
    private val authConfigResId: Int
) {

    /**
     * Creates the client and emits it as a [Single].
     */
    fun createSingleAccountClient(): Single<ISingleAccountPublicClientApplication> {
        // Creation is deferred until subscription, so each subscriber gets a new client. Failures
        // while creating it are emitted as errors, and the blocking MSAL factory must run off the
        // main thread.
        return Single.fromCallable {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                context,
                authConfigResId
            )
        }
    }
}

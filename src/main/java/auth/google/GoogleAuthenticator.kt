/*
 * Runs Google One Tap sign-in in two stages and keeps the resulting credential briefly in
 * GoogleCredentialHolder. signIn either emits a cached ID token at once, or starts the One Tap UI
 * through the callbacks' intent launcher and completes empty. The activity result then goes to
 * extractCredential, which reads the ID token and caches the credential. signOut ends the Identity
 * session and clears the cache. Play services ApiExceptions are turned into IdP exceptions, with
 * cancellation and connection errors given their own kinds.
 */
package auth.google

import android.content.Context
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import app.auth3.AuthType
import app.logging.Logger
import app.provider.AuthActivityCallbacks
import app.provider.AuthenticationDetails
import app.provider.GoogleAuthenticationDetails
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.galnovel.authentication.idp.providers.IdpAuthenticationException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException
import dagger.Reusable
import javax.inject.Inject
import io.reactivex.Maybe
import io.reactivex.Single

@Reusable
class GoogleAuthenticator @Inject constructor(
    private val context: Context,
    private val exceptionProvider: GoogleAuthExceptionProvider,
    private val credentialHolder: GoogleCredentialHolder
) {

    /**
     * Expects the result of the intent launched by signIn, and reports failure by throwing rather
     * than returning. A missing ID token becomes a common error. An ApiException from reading the
     * intent is logged and then mapped.
     */
    fun extractCredential(activityResult: ActivityResult, authActivityCallbacks: AuthActivityCallbacks): AuthenticationDetails {
        try {
            val signInClient = Identity.getSignInClient(authActivityCallbacks.activity)
            val credential = signInClient.getSignInCredentialFromIntent(activityResult.data)

            val googleIdToken = credential.googleIdToken
            if (googleIdToken == null) {
                Logger.debug(AuthType.AUTH, "Did not retrieve Id token")
                throw exceptionProvider.createCommonErrorException("Token not found")
            } else {
                // Caching here lets a later signIn within the holder's expiry skip the One Tap UI.
                credentialHolder.setCredential(credential)
                Logger.verbose(AuthType.AUTH, "Retrieved Id token")
                return GoogleAuthenticationDetails(idToken = googleIdToken)
            }
        } catch (e: ApiException) {
            val message = "Getting Google token ended with error: code:${e.statusCode} status:${e.status}"
            Logger.errorWithThrowable(AuthType.AUTH, e, message)

            throw mapApiException(e)
        }
    }

    /**
     * An empty completion means the One Tap UI was launched and the token will come through
     * extractCredential instead; a value is emitted only from the cache.
     */
    fun signIn(authActivityCallbacks: AuthActivityCallbacks): Maybe<AuthenticationDetails> = Maybe.create { emitter ->
        val existingCredential = credentialHolder.credential

        if (existingCredential != null) {
            Logger.verbose(AuthType.AUTH, "Using cached Id token")
            // extractCredential stores a credential only after checking that its ID token is
            // non-null.
            emitter.onSuccess(GoogleAuthenticationDetails(idToken = existingCredential.googleIdToken))
        } else {
            val oneTapClient = Identity.getSignInClient(authActivityCallbacks.activity)
            // Only Google ID tokens are requested, with passwords and passkeys turned off.
            // Accounts not yet authorized for the app are offered too, and auto-select is enabled.
            val signInRequest = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(false).build())
                    .setPasskeysRequestOptions(BeginSignInRequest.PasskeysRequestOptions.builder().setSupported(false).build())
                    .setAutoSelectEnabled(true)
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setFilterByAuthorizedAccounts(false)
                            .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").build()
                    )
                    .build()

            // The success listener is scoped to the activity, so it is removed when the activity
            // stops; the failure listener has no such scope.
            oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(authActivityCallbacks.activity) { result ->
                            try {
                                val intentSender = result.pendingIntent.intentSender
                                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()

                                authActivityCallbacks.launchIntentSender(intentSenderRequest)

                                emitter.onComplete()
                            } catch (e: IntentSender.SendIntentException) {
                                emitter.onError(e.toIdpException())
                            }
                        }
                        .addOnFailureListener { e ->
                            Logger.errorWithThrowable(AuthType.AUTH, e, "Google sign in ended with error. ${e.message}")
                            emitter.onError(e.toIdpException())
                        }
        }

    }

    /**
     * Uses the injected context rather than an activity, so no UI is needed. The cache is cleared
     * only when the Identity sign-out succeeds, and a failed task with no exception is reported as
     * an IllegalStateException.
     */
    fun signOut(): Single<Boolean> = Single.create { emitter ->
        Identity.getSignInClient(context)
                .signOut()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        credentialHolder.setCredential(null)
                        emitter.onSuccess(true)
                    } else {
                        emitter.onError(task.exception ?: IllegalStateException("Unknown issue when signing out"))
                    }
                }
    }

    /**
     * A RESULT_CANCELED status becomes a cancellation; every other status is mapped by its code.
     */
    private fun mapApiException(e: ApiException): IdpAuthenticationException = if (e.status == Status.RESULT_CANCELED) {
        exceptionProvider.createCancelledException()
    } else {
        mapApiErrorCode(e)
    }

    /**
     * Status codes 7, 14 and 17 are treated as connection problems. For any other code, such as
     * 10, the exception's localized message becomes the reason, or the status text when that
     * message is null.
     */
    private fun mapApiErrorCode(e: ApiException): IdpAuthenticationException = when (e.statusCode) {
        7, 14, 17 -> {
            exceptionProvider.createConnectionErrorException()
        }
        else -> exceptionProvider.createCommonErrorException(e.localizedMessage ?: e.status.toString())
    }

    /**
     * Handles failures from the Tasks API, which may be any Exception. Errors that are not
     * ApiExceptions keep their own message, or their toString when the message is null.
     */
    private fun Exception.toIdpException(): IdpAuthenticationException = if (this is ApiException) {
        mapApiException(this)
    } else {
        IdpAuthenticationFailedException(this.localizedMessage ?: this.toString())
    }
}

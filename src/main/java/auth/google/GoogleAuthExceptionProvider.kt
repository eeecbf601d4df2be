/*
 * Builds the IdP exceptions that the Google sign-in flow throws or emits. User-facing messages for
 * connection and general failures come from string resources, while the cancellation message is a
 * fixed string.
 */
package auth.google

import android.content.res.Resources
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException
import dagger.Reusable
import javax.inject.Inject
import resources.StringResources

@Reusable
class GoogleAuthExceptionProvider @Inject constructor(private val resources: Resources) {

    fun createCancelledException() = IdpAuthenticationCancelledException("User cancelled")

    fun createConnectionErrorException() = IdpAuthenticationFailedException(
            resources.getString(StringResources.google_connection_error)
    )

    /**
     * The reason is passed as a format argument to google_common_error, so it appears wherever
     * that string places it.
     */
    fun createCommonErrorException(reason: String): IdpAuthenticationException = IdpAuthenticationFailedException(
            resources.getString(StringResources.google_common_error, reason)
    )
}

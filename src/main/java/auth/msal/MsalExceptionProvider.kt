/*
 * Builds the three authentication exceptions that MsalSignInHandler maps MSAL errors to: failed,
 * close-app and cancelled. Only the failed one carries a localized message from string resources
 * that includes the given detail. The other two use fixed English text.
 */
package auth.msal

import android.content.Context
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationCloseAppException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException
import resources.StringResources

class MsalExceptionProvider(private val context: Context) {
    fun createFailedException(errorMessage: String?) =
            IdpAuthenticationFailedException(context.getString(StringResources.failedWithDetail, errorMessage))

    fun createCloseAppException() =
            IdpAuthenticationCloseAppException("Closing app is required")

    fun createCancelledException() =
            IdpAuthenticationCancelledException("User cancelled")
}

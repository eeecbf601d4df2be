/*
 * Builds the sign-in error objects for the Okta flow and takes the user-facing messages from
 * string resources through the held Context. Cancellation gets its own exception type. Every other
 * case uses the failed type, which lets callers tell a user cancel apart from a real failure.
 */
package auth.okta

import android.content.Context
import auth.R
import com.galnovel.authentication.idp.providers.IdpAuthenticationCancelledException
import com.galnovel.authentication.idp.providers.IdpAuthenticationFailedException

open class OktaExceptionProvider(
    private val context: Context
) {
    /**
     * Only this message is a fixed literal rather than a string resource.
     */
    open fun cancelledException() =
        IdpAuthenticationCancelledException(
            "User cancelled"
        )

    open fun signInFailedException() =
        IdpAuthenticationFailedException(
            context.getString(R.string.error_okta_sign_in_failed)
        )

    open fun browserLaunchFailedException() =
        IdpAuthenticationFailedException(
            context.getString(R.string.error_okta_launching_browser_failed)
        )

    open fun missingConfigException() =
        IdpAuthenticationFailedException(
            context.getString(R.string.error_okta_missing_config)
        )

    open fun missingTokenException() =
        IdpAuthenticationFailedException(
            context.getString(R.string.error_okta_missing_token)
        )

    open fun noCompatibleBrowserException() =
        IdpAuthenticationFailedException(
            context.getString(R.string.error_okta_no_compatible_browser)
        )
}

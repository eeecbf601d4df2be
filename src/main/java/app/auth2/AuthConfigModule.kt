package app.auth2

import com.galnovel.android.R

/**
 * Provides the resource ID of the authentication configuration.
 */
interface AuthConfigModule {

    companion object AuthConfigProvider {

        /**
         * Returns the MSAL configuration resource id unchanged, with no lookup or validation.
         */
        fun getAuthConfigResId(): Int {
            return R.raw.auth_config
        }
    }
}

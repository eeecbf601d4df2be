package app.auth2

import xc.AuthConfig

/**
 * Provides the resource ID of the authentication configuration.
 */
interface AuthConfigModule {

    companion object AuthConfigProvider {

        /**
         * Returns AuthConfig.resId unchanged, with no lookup or validation.
         */
        fun getAuthConfigResId(): Int {
            return AuthConfig.resId
        }
    }
}

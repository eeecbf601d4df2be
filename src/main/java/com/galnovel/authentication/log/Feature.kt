/*
 * Internal four-entry enum implementing LoggableFeature for the authentication module.
 */
package com.galnovel.authentication.log

import logging.LoggableFeature

internal enum class Feature : LoggableFeature {
    OKTA,
    AUTH,
    GOOGLE,
    MSAL;
}

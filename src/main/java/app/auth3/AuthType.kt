package app.auth3

import app.logging.LogTag

enum class AuthType: LogTag {
    OKTA, AUTH;

    /**
     * The log tag is the constant's own name, e.g. OKTA.
     */
    override fun getName(): String = name
}

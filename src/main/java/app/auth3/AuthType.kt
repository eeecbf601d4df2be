/*
 * Lists the two authentication kinds; each constant also acts as a LogTag.
 */
package app.auth3

import app.logging.LogTag

enum class AuthType: LogTag {
    OKTA, AUTH;
}

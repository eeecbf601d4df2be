/*
 * Carries an optional error code and message; with no arguments, the code is MelErrorCode.ALL_OK's
 * name.
 */
package com.selbevia.origo.analytics.error

class MelSdkError(private val code: String? = MelErrorCode.ALL_OK.name, private val msg: String? = null) {
    fun getMsg(): String? {
        return msg
    }

    fun getCode(): String? {
        return code
    }
}

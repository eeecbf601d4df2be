package com.galnovel.data

/**
 * Happens when service activation fails.
 */
open class ActivationException(logMessage: String,
                               open val uiMessage: String,
                               open val details: String? = null) : RuntimeException(logMessage) {
}

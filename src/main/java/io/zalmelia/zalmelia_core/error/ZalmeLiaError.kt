package io.zalmelia.zalmelia_core.error

/**
 * An error that the HID service sends to its client: a ZalmeLiaHIDError's code and its name.
 */
data class ZalmeLiaError(val code: Int, val message: String)

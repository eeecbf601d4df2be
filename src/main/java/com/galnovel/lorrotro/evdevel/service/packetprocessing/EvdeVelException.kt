/*
 * Unchecked DNS+ error type, open for subclassing, that can be built only inside its module, with
 * or without a cause.
 */
package com.galnovel.lorrotro.evdevel.service.packetprocessing

open class EvdeVelException : RuntimeException {
    internal constructor(message: String?, cause: Throwable?) : super(message, cause)
    internal constructor(message: String) : super(message)
}

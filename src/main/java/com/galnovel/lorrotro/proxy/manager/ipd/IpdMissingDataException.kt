/*
 * Concrete ipd error type with a required message and an optional cause.
 */
package com.galnovel.lorrotro.proxy.manager.ipd

internal class IpdMissingDataException(message: String, cause: Throwable? = null) : IpdException(message, cause)

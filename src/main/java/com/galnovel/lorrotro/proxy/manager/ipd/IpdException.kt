/*
 * Sealed base for the ipd error types, carrying an optional message and cause.
 */
package com.galnovel.lorrotro.proxy.manager.ipd

internal sealed class IpdException(message: String = "", cause: Throwable? = null) : Exception(message, cause)

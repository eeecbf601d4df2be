/*
 * Ipd error that IpdUpdateWorker treats as a network failure, which ends the work as failed.
 */
package com.galnovel.lorrotro.proxy.manager.ipd

internal class IpdNetworkException(message: String, cause: Throwable? = null) : IpdException(message, cause)

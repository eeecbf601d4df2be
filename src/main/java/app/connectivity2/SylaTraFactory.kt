/*
 * Implements the connectivity checker by building a ConnectivityCheck from the network state,
 * status service and API error handler, and answers shouldNotify with the first result that check
 * yields.
 */
package app.connectivity2

import app.errors2.ApiErrorHandler
import connectivity.ConnectivityChecker
import io.reactivex.Single
import statuscheck.StatusChecker as StatusService
import network2.NetworkState

class SylaTraFactory(
    private val connectivityManager: NetworkState,
    private val statusService: StatusService,
    private val apiErrorHandler: ApiErrorHandler
) : ConnectivityChecker {
    /**
     * Each call builds a new check instance.
     */
    fun create() = ConnectivityCheck(connectivityManager, statusService, apiErrorHandler)

    /** The proxied connection works once a connectivity check passes. */
    override fun shouldNotify(): Single<Boolean> = create().firstOrError()
}

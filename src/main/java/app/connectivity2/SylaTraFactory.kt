package app.connectivity2

import app.errors2.ApiErrorHandler
import app.status.StatusService
import network2.NetworkState

class SylaTraFactory(
    private val connectivityManager: NetworkState,
    private val statusService: StatusService,
    private val apiErrorHandler: ApiErrorHandler
) {
    /**
     * Each call returns a new ConnectivityCheck built from the same three dependencies.
     */
    fun create() = ConnectivityCheck(connectivityManager, statusService, apiErrorHandler)
}

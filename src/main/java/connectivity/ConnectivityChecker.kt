package connectivity

import io.reactivex.Single

/**
 * Checks that the network can be reached through the configured proxy.
 */
interface ConnectivityChecker {
    fun shouldNotify(): Single<Boolean>
}

/*
 * Returns the Dispatcher from DispatcherSource.dispatcher() on each getProvider call.
 */
package services

import dispatch.Dispatcher
import dispatch.DispatcherSource

interface ProviderModule {

    companion object ProviderFactory {

        fun getProvider(): Dispatcher {
            return DispatcherSource.dispatcher()
        }
    }
}

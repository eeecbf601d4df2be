/*
 * Exposes Dispatchers.Default through a companion accessor, so callers need no instance.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DefaultContextProvider {
    companion object {
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.Default
    }
}

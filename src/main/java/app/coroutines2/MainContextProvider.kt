/*
 * Returns Dispatchers.Main from a companion accessor; it needs a platform main dispatcher to be
 * present.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface MainContextProvider {

    companion object {
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.Main
    }
}

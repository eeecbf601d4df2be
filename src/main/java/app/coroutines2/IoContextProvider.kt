/*
 * Returns Dispatchers.IO from a companion accessor, the shared pool meant for blocking work.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface IoContextProvider {
    companion object {
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}

/*
 * Predicate that lets the TrueTime request retry only on failed host lookups.
 */
package app.time

import java.net.UnknownHostException

internal object UnknownHostPredicate: (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable) = throwable is UnknownHostException
}

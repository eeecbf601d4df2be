/*
 * A contract for one suspending clear operation. Implementers decide what gets cleared, and
 * callers must run it from a coroutine.
 */
package app.suspend

interface SuspendAction {

    suspend fun clear()

}

/*
 * A contract for a suspending call that yields one Boolean, to be called from a coroutine.
 */
package app.suspend

interface SuspendBooleanProvider {

    suspend fun fetchFlag() : Boolean

}

/*
 * Single-method suspending action with no result, usable as a lambda.
 */
package pridafen

fun interface SuspendTask {
    suspend fun execute()
}

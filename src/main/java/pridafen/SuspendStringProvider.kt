/*
 * Single-method suspending source of an optional string, usable as a lambda.
 */
package pridafen

fun interface SuspendStringProvider {
    suspend fun fetch(): String?
}
